/*
 * Abstract base for bottom sheet dialogs whose subclasses supply the layout and the init hooks.
 * onCreate inflates the layout into the sheet, makes its container transparent with rounded
 * corners, styles the window, and configures the BottomSheetBehavior. It then calls initViews,
 * initData and initListeners in that order, and finally posts a clear of DialogLiveCenter's
 * dismiss data. Sheet state changes are forwarded to an optional DialogState listener, and
 * reaching the hidden state dismisses the dialog. Window size, gravity, initial state, peek height
 * and corner radius come from overridable getters, which are read in onCreate.
 */
package com.meta.common.ui.dialog;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.meta.common.R;
import com.meta.common.utils.LPUtils;
import com.meta.core.ui.dialog.DialogLiveCenter;

/**
 *         底部弹出菜单基类
 */
public abstract class BaseBottomSheetDialog  extends BottomSheetDialog {
    /**
     * Assigned in onCreate before setupBehavior uses it; null before then.
     */
    private BottomSheetBehavior behavior;
    /**
     * Inflated root of the subclass layout; its parent is the sheet container, and addContentView
     * climbs up from it.
     */
    protected View contentView;
    /**
     * Cached in onCreate; applyWindowStyle does nothing while this is null.
     */
    private Window window;
    private String tag = "BaseBottomSheetDialog";
    /**
     * Optional; every dispatch in bottomSheetCallback checks it for null, so it may be set or
     * cleared at any time.
     */
    protected DialogState dialogState;
    protected DialogCallBack callBack;
    protected OnActionClickListener actionClickListener;
    public BaseBottomSheetDialog( @NonNull Context context) {
        // Passes a fixed theme style, so every subclass shares it.
        super(context,R.style.TrasnsparentBottomSheetDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        window = getWindow();
        behavior = super.getBehavior();
        // The decor view only provides layout params; with attachToRoot false, attaching is left
        // to setContentView, which places the view inside the sheet container.
        contentView = LayoutInflater.from(getContext()).inflate(getLayoutResId(), (ViewGroup) window.getDecorView(), false);
        setContentView(contentView);
        BottomSheetDialog.setLightStatusBar(contentView,false);
        ((View) contentView.getParent()).setBackgroundColor(getContext().getResources().getColor(android.R.color.transparent));
        //圆角
        LPUtils.setCornerRadius((View) contentView.getParent(), null, getCornerRadius());
        // Window styling comes first, then the behavior, then the subclass hooks, so initViews
        // sees contentView already attached and the window already sized.
        applyWindowStyle();
        setupBehavior();
        initViews();
        initData();
        initListeners();
        // Posted to the view's message queue, so the clear runs after onCreate has returned rather
        // than during it.
        contentView.post(()->{
            clearLiveCenter();
        });
    }

    /**
     * Returns this so that setters can be chained on the dialog.
     */
    public BaseBottomSheetDialog setOnActionClickListener(OnActionClickListener listener) {
        actionClickListener = listener;
        return this;
    }
    public interface OnActionClickListener{
        /**
         * The meaning of type and args is left to the code that raises and handles the action.
         */
        void onCallBack(int type, Object... args);
    }

    public BaseBottomSheetDialog setDialogCallBack(DialogCallBack callBack){
        this.callBack = callBack;
        return this;
    }

    public interface DialogCallBack{
        void onCallBack(int type,Object... args);
    }

    private static void clearLiveCenter() {
        DialogLiveCenter.getInstance().getDismissLiveData().clear();
    }

    /**
     *          装配行为
     * @return
     */
    private BottomSheetBehavior setupBehavior() {
        //在这里根据状态设置状态
        behavior.setState(getInitialState());
        // Peek height comes from the overridable getter and is 0 by default.
        behavior.setPeekHeight(getPeekHeight());
        // Adds the shared callback so that sheet state changes reach dialogState.
        behavior.addBottomSheetCallback(bottomSheetCallback);
        return behavior;
    }

    @Override
    public void show() {
        // Only delegates; the sheet setup happens in onCreate, which the first show triggers.
        super.show();
    }

    public void setDialogState(DialogState dialogState) {
        this.dialogState = dialogState;
    }
    public interface DialogState {
        void onNewState(int mState);
        void onDragging();
        void onSettling();
        void onExpanded();
        void onCollapsed();
        void onHidden();
        void onHalfExpanded();
    }

    private final BottomSheetBehavior.BottomSheetCallback bottomSheetCallback
            = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            if (dialogState != null) {
                // The raw state is reported first, before the state-specific callback below.
                dialogState.onNewState(newState);
            }
            switch (newState) {
                case BottomSheetBehavior.STATE_DRAGGING:
                    Log.e(tag," STATE_DRAGGING 1 拖动");
                    if (dialogState != null) {
                        dialogState.onDragging();
                    }
                    break;
                case BottomSheetBehavior.STATE_SETTLING:
                    Log.e(tag," STATE_SETTLING 2  拖动结束 ? 吸附状态?");
                    if (dialogState != null) {
                        dialogState.onSettling();
                    }
                    break;
                case BottomSheetBehavior.STATE_EXPANDED:
                    Log.e(tag," STATE_EXPANDED 3 展开");
                    if (dialogState != null) {
                        dialogState.onExpanded();
                    }
                    break;
                case BottomSheetBehavior.STATE_COLLAPSED:
                    Log.e(tag," STATE_COLLAPSED 4 折叠");
                    if (dialogState != null) {
                        dialogState.onCollapsed();
                    }
                    break;
                case BottomSheetBehavior.STATE_HIDDEN:
                    Log.e(tag," STATE_HIDDEN 5 隐藏");
                    // The dialog is dismissed before onHidden runs, so listeners are notified
                    // after dismissal has started.
                    dismiss();
                    if (dialogState != null) {
                        dialogState.onHidden();
                    }
                    break;
                case BottomSheetBehavior.STATE_HALF_EXPANDED:
                    Log.e(tag," STATE_HALF_EXPANDED 6 半折叠? ");
                    if (dialogState != null) {
                        dialogState.onHalfExpanded();
                    }
                    break;
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {

        }
    };

    /**
     *          将视图添加到底部弹窗的外层容器
     */
    public void addContentView(View root){
        // Climbs three parents from contentView and casts the result to FrameLayout; this only
        // works after onCreate, and it throws ClassCastException if that ancestor is not a
        // FrameLayout.
        FrameLayout parentLayout = (FrameLayout) contentView.getParent().getParent().getParent();
        parentLayout.addView(root);
    }
    /**
     * 尝试浸入状态
     */
    public void applyImmersiveFlags(View view){
        // The flags are applied to the given view only on KitKat or later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            view.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            );
        }
    }

    /**
     * 底部定义 状态
     * @return
     */
    public int getInitialState(){
        // Default collapsed state passed to the behavior in setupBehavior; subclasses override it
        // to open differently.
        return BottomSheetBehavior.STATE_COLLAPSED;
    }

    /**
     *          装载具体窗体样式
     */
    public void applyWindowStyle(){
        if (window != null) {
            //设置Window尺寸
            window.setLayout(getWindowWidth(), getWindowHeight());
            //设置gravity
            window.setGravity(getGravity());
            //消除边距
            window.getDecorView().setPadding(0, 0, 0, 0);
            // From API 28 the window may lay out into the display cutout: API 30 and above use
            // ALWAYS, and 28 to 29 use SHORT_EDGES.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                WindowManager.LayoutParams attributes = getWindow().getAttributes();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS;
                } else {
                    attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                }
                getWindow().setAttributes(attributes);
            }
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            int uiOptions;
            // The light navigation bar flag is added only from API 26, where it exists.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            }else {
                uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            }

            getWindow().getDecorView().setSystemUiVisibility(uiOptions);
        }
    }

    /**
     * 圆角处理
     */
    public int getCornerRadius(){
        // Passed to LPUtils.setCornerRadius in onCreate; subclasses override it to change the
        // sheet's corners.
        return -1;
    }

    /**
     * peekHeight定制化
     *
     * @return peekHeight
     */
    public int getPeekHeight(){
        // Read once by setupBehavior.
        return 0;
    }

    /**
     *             设置窗口展现位置
     * @return
     */
    public int getGravity(){
        return Gravity.BOTTOM;
    }
    /**
     * 窗口高度
     * 子类如果需要宽高比的需要自行实现
     *
     * @return
     */
    public int getWindowHeight() {
        // Used with getWindowWidth in applyWindowStyle to size the window; MATCH_PARENT by
        // default.
        return LinearLayout.LayoutParams.MATCH_PARENT;
    }
    /**
     * 窗口宽度
     * 子类如果需要宽高比的需要自行实现
     *
     * @return
     */
    public int getWindowWidth() {
        return LinearLayout.LayoutParams.MATCH_PARENT;
    }

    /**
     * @return 布局layout的resId
     */
    public abstract int getLayoutResId();
    /**
     * 控件初始化
     */
    public abstract void initViews();
    /**
     * 子类可能需要在dialog显示之前做一些初始化操作
     * 所以调用次方法的时机在展示之前
     */
    public abstract void initData();
    /**
     * 各种监听
     */
    public abstract void initListeners();

    /**
     * 外侧是否可关闭
     * Whether the outside can be closed
     *
     * @return
     */
    public boolean isCancelableOutside() {
        return true;
    }
}
