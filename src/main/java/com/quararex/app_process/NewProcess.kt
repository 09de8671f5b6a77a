package com.quararex.app_process

import com.quararex.dhizuku.server.ProcessHost
import kotlin.system.exitProcess

/** The helper process's binder: runs commands for the app and ends with [exit]. */
class NewProcess : INewProcess.Stub() {
    /**
     * Ends the whole helper process, not only this binder, so nothing more can be served from it.
     */
    override fun exit(code: Int) = exitProcess(code)

    /**
     * Each call starts a new process, wrapped under IRemoteProcess's token.
     */
    override fun remoteProcess(cmdList: List<String>, env: Map<String, String>?, directory: String?): IRemoteProcess =
        ProcessHost(ProcessHost.start(cmdList, env, directory), IRemoteProcess.DESCRIPTOR)
}
