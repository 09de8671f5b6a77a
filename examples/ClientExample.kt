package com.quararex.dhizuku.example

import android.content.Context
import android.content.pm.PackageManager
import com.quararex.dhizuku.api.Dhizuku
import com.quararex.dhizuku.api.DhizukuRequestPermissionListener

/** A client app's part: reach the app through its provider, ask permission, run a command, read it back. */
object ClientExample {
    /** Calls [then] with whether the app lets this client in, asking the user if it must. */
    fun askPermission(context: Context, then: (Boolean) -> Unit) {
        // Init has to succeed before any other Dhizuku call; check throws IllegalStateException
        // when it returns false.
        check(Dhizuku.init(context)) { "the app is not installed" }
        if (Dhizuku.isPermissionGranted()) return then(true)
        Dhizuku.requestPermission(object : DhizukuRequestPermissionListener() {
            override fun onRequestPermission(grantResult: Int) = then(grantResult == PackageManager.PERMISSION_GRANTED)
        })
    }

    /** Runs `sh -c script` with the app's rights; returns its output and exit code. */
    fun run(script: String): Pair<String, Int> {
        val process = Dhizuku.newProcess(arrayOf("sh", "-c", script), null, null)
        // Closing stdin first gives a script that reads input an end of file, so it does not wait
        // forever for input.
        process.outputStream.close()
        // All output is read before waitFor, so the child cannot block on a full pipe while the
        // caller waits for it to exit.
        val output = process.inputStream.bufferedReader().readText()
        return output to process.waitFor()
    }
}
