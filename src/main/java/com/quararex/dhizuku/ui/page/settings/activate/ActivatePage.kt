/*
 * Lists device-admin components from ActivateViewModel, lets the user pick one, and activates it
 * in Dhizuku or Shizuku mode. One MutableState created in ActivatePage holds the selection; it is
 * passed through ItemsWidget to each ItemWidget card, and setCheckedChange writes it. On entry the
 * page calls viewModel.collect(), and each new data list resets the selection to the first enabled
 * entry. The floating button calls activate, and the view model's status then drives a dialog that
 * shows progress and offers cancel, retry or close. Pull-to-refresh calls collectData and shows
 * its indicator while state.loading is true.
 */
package com.quararex.dhizuku.ui.page.settings.activate

import android.content.ComponentName
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Checkbox
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.pulltorefresh.PullToRefreshDefaults
import androidx.compose.material3.pulltorefresh.pullToRefresh
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.quararex.dhizuku.R
import com.quararex.dhizuku.ui.page.settings.SettingsRoute
import com.quararex.dhizuku.ui.theme.AppIconCache
import com.quararex.dhizuku.ui.theme.exclude
import com.quararex.dhizuku.ui.theme.plus
import org.koin.androidx.compose.koinViewModel

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ActivatePage(
    windowInsets: WindowInsets,
    navController: NavController,
    mode: SettingsRoute.Activate.Mode,
    viewModel: ActivateViewModel = koinViewModel() // 注入 ViewModel
) {
    // 标题逻辑 (支持多语言)
    val title = stringResource(
        when (mode) {
            // The when is used as a value, so every Mode must map to a title string here.
            SettingsRoute.Activate.Mode.Dhizuku -> R.string.home_dhizuku_title
            SettingsRoute.Activate.Mode.Shizuku -> R.string.home_shizuku_title
        }
    )

    // 状态管理：用于存储当前选中的组件
    val selectedComponent = remember { mutableStateOf<ComponentName?>(null) }

    // 启动逻辑
    LaunchedEffect(Unit) {
        // Keyed on Unit, so collect starts once when the page enters composition and is not
        // restarted on recomposition; the coroutine is cancelled when the page leaves composition.
        viewModel.collect()
    }

    // 监听数据更新（初始化选中项）
    LaunchedEffect(viewModel.state.data) {
        // Keyed on the data list, so every new list, such as one from pull-to-refresh, replaces
        // any manual pick with the first enabled item's component, or null if none is enabled,
        // which also hides the button.
        selectedComponent.value = viewModel.state.data.find { it.enabled }?.admin?.component
    }

    // Insets are split: the scaffold pads every side but the bottom, and the bottom inset goes to
    // the content padding so the list can draw under the navigation bar yet scroll its last card
    // clear of it.
    Scaffold(
        modifier = Modifier
            .windowInsetsPadding(windowInsets.exclude(WindowInsetsSides.Bottom))
            .fillMaxSize(),
        topBar = {
            TopAppBar(
                title = { Text(title) },
                navigationIcon = {
                    IconButton(onClick = navController::navigateUp) {
                        Icon(Icons.AutoMirrored.Default.ArrowBack, "Back")
                    }
                },
            )
        },
        floatingActionButton = {
            // 仅在选中了组件时显示 FAB
            AnimatedVisibility(
                visible = selectedComponent.value != null,
                enter = scaleIn(),
                exit = scaleOut(),
            ) {
                // The label depends on mode, and onClick checks for null again because the button
                // can still be animating out after the selection was cleared.
                ExtendedFloatingActionButton(
                    text = {
                        Text(
                            stringResource(
                                if (mode == SettingsRoute.Activate.Mode.Dhizuku)
                                    R.string.activate_title_dhizuku
                                else
                                    R.string.dialog_button_activate
                            )
                        )
                    },
                    icon = { Icon(Icons.Default.Check, null) },
                    onClick = {
                        // 触发激活
                        selectedComponent.value?.let { component ->
                            viewModel.activate(mode, component)
                        }
                    },
                )
            }
        },
        contentWindowInsets = windowInsets.only(WindowInsetsSides.Bottom)
    ) { contentPadding ->
        // 列表 + 下拉刷新
        val state = rememberPullToRefreshState()
        // The gesture modifier and the indicator both read viewModel.state.loading, so the spinner
        // stays up until the view model clears that flag.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .pullToRefresh(
                    isRefreshing = viewModel.state.loading,
                    state = state,
                    onRefresh = { viewModel.collectData() }
                )
        ) {
            // 调用列表组件
            ItemsWidget(viewModel, contentPadding, selectedComponent)
            // The indicator is drawn after the list in the Box so it sits on top, and
            // contentPadding keeps it below the top bar.
            PullToRefreshDefaults.Indicator(
                state = state,
                isRefreshing = viewModel.state.loading,
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .padding(contentPadding)
            )
        }
    }

    // --- 激活状态对话框 ---
    if (viewModel.state.status != ActivateViewState.Status.Waiting) {
        // Shown for any status other than Waiting; dismissing by back or an outside tap calls
        // cancel at every stage, including after the end.
        AlertDialog(
            onDismissRequest = { viewModel.cancel() },
            confirmButton = {
                val isWorking = viewModel.state.status !is ActivateViewState.Status.End
                val isSuccess =
                    (viewModel.state.status as? ActivateViewState.Status.End)?.error == null

                if (isWorking || !isSuccess) {
                    // Every status other than End counts as working, and the safe cast yields null
                    // error while working, so isSuccess is true then. For example, Binding shows
                    // only Cancel, End with an error shows Cancel and Retry, and End without an
                    // error shows only Close.
                    TextButton(onClick = { viewModel.cancel() }) {
                        Text(stringResource(R.string.dialog_button_cancel))
                    }
                }

                if (!isWorking) {
                    if (!isSuccess) {
                        // Retry reuses the current mode and selection; the selection is expected
                        // to be non-null because activation started from it.
                        TextButton(onClick = { viewModel.activate(mode, selectedComponent.value!!) }) {
                            Text(stringResource(R.string.dialog_button_retry))
                        }
                    } else {
                        // After success, Close leaves the page instead of only closing the dialog.
                        TextButton(onClick = { navController.navigateUp() }) {
                            Text(stringResource(R.string.dialog_button_close))
                        }
                    }
                }
            },
            title = { Text(title) },
            text = {
                AnimatedContent(
                    targetState = viewModel.state.status,
                    modifier = Modifier.verticalScroll(rememberScrollState())
                ) { status ->
                    when (status) {
                        // Each in-progress status maps to a fixed string, and AnimatedContent
                        // cross-fades between them as the status changes.
                        ActivateViewState.Status.Starting -> Text(stringResource(R.string.status_starting))
                        ActivateViewState.Status.Binding -> Text(stringResource(R.string.status_binding))
                        ActivateViewState.Status.EnablePermission -> Text(stringResource(R.string.status_enable_permission))
                        ActivateViewState.Status.Activating -> Text(stringResource(R.string.status_activating))
                        is ActivateViewState.Status.End -> {
                            if (status.error != null) {
                                // An error without a message still shows the end text, with an
                                // empty string as its argument.
                                Text(stringResource(R.string.status_end, status.error.message ?: ""))
                            } else {
                                Text(stringResource(R.string.status_success))
                            }
                        }

                        // Kept so the when covers every status; the dialog is not shown while
                        // Waiting.
                        ActivateViewState.Status.Waiting -> {}
                    }
                }
            }
        )
    }
}

// 列表组件，使用 items 遍历
@Composable
private fun ItemsWidget(
    viewModel: ActivateViewModel,
    contentPadding: PaddingValues,
    state: MutableState<ComponentName?>
) {
    // The 16dp margin is added to the scaffold padding, so cards clear the top bar and the bottom
    // inset with 16dp to spare.
    val contentPadding = PaddingValues(16.dp).plus(contentPadding)
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = contentPadding,
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        // Lazy keys must be unique, so each entry needs a distinct component; stable keys also let
        // animateItem follow a card when a refresh reorders the list.
        items(
            viewModel.state.data,
            key = { it.admin.component.flattenToShortString() }
        ) { item ->
            // 渲染单个列表项
            ItemWidget(viewModel, item, state)
        }
    }
}

// 单个列表项卡片
@Composable
internal fun LazyItemScope.ItemWidget(
    viewModel: ActivateViewModel,
    data: ActivateViewData,
    state: MutableState<ComponentName?>
) {
    // One interaction source is shared by the card and its checkbox, so pressing either shows the
    // press feedback on both.
    val interactionSource = remember { MutableInteractionSource() }
    ElevatedCard(
        modifier = Modifier
            .animateItem()
            .fillMaxSize(),
        onClick = { setCheckedChange(state, data) },
        interactionSource = interactionSource,
    ) {
        Row(
            modifier = Modifier
                .padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // An item is checked only when the selection equals its component; compareTo returns 0
            // for the same package and class, and a null selection gives false.
            val checked =
                state.value?.let { it.compareTo(data.admin.component) == 0 } ?: false
            Checkbox(
                checked = checked,
                onCheckedChange = { checked -> setCheckedChange(state, data, checked) },
                interactionSource = interactionSource,
            )
            val context = LocalContext.current
            val pm = context.packageManager
            // The icon comes from AppIconCache as state, so the image updates when it finishes
            // loading; the label is read from the package manager during composition.
            val imageBitmap by AppIconCache.rememberImageBitmapState(data.admin)
            val appName = data.admin.loadLabel(pm).toString()
            // Same short flattened form used as the list key.
            val component = data.admin.component.flattenToShortString()
            Image(
                bitmap = imageBitmap,
                contentDescription = null,
                modifier = Modifier
                    .size(40.dp)
                    .align(Alignment.CenterVertically),
            )
            // weight(1f) gives the texts the width left after the checkbox and icon.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(appName, style = MaterialTheme.typography.titleMedium)
                Text(component, style = MaterialTheme.typography.bodyMedium)
            }
        }
    }
}

// 辅助函数：处理选中逻辑（不传 checked 时切换当前项的选中状态）
private fun setCheckedChange(
    state: MutableState<ComponentName?>,
    data: ActivateViewData,
    checked: Boolean = !(state.value?.let { it.compareTo(data.admin.component) == 0 } ?: false)
) {
    // Single selection: checking replaces any other pick, and unchecking clears it. With the
    // default argument a card tap toggles, so with A selected, tapping B selects B, and tapping B
    // again sets null.
    state.value = if (checked) data.admin.component else null
}
