/*
 * Abstract DialogFragment base that builds its ViewModel, data binding and API service by
 * reflection from the subclass's three type arguments, then shapes the dialog window through
 * overridable hooks. onCreate gets the VM class through ViewModelProvider, inflates the VB class
 * through its static inflate(LayoutInflater), and creates the API class with its no-argument
 * constructor. It then passes binding and service to the ViewModel and keeps the binding root as
 * rootView. onCreateView returns that root after running the subclass hooks findView, initView and
 * bindData in that order. onActivityCreated then sizes, positions, dims and animates the window,
 * which stays non-focusable until it is shown and is then made focusable and full screen.
 */
package com.meta.common.ui.fragmengt;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.meta.common.R;
import com.meta.core.base.BaseApiService;
import com.meta.core.base.BaseViewModel;
import com.meta.core.utils.GenericParadigmUtil;

import io.rong.imkit.picture.tools.ScreenUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "rawtypes"})
public abstract class BaseDialogDataBindingFragment<VM extends BaseViewModel<VB, API>, VB extends ViewDataBinding, API extends BaseApiService> extends DialogFragment {
    // Filled in onCreate from the subclass's type arguments; the setters let a caller replace them
    // afterwards.
    private VM viewModel;
    private VB binding;
    private API apiService;
    // Cached in onActivityCreated; null before then.
    protected Dialog dialog;
    // Root of the inflated binding, set at the end of onCreate and returned by onCreateView as the
    // dialog content.
    protected View rootView;
    // Receiver for events that subclasses raise through onHandle. It stays null unless setCallback
    // is called.
    protected IFgCallBack callback;

    public interface IFgCallBack {

        void onHandle(int eventCode, Object... argument);
    }

    // Dim level behind the dialog, from 0 (none) to 1 (fully dark), applied in onActivityCreated.
    protected float getDimAmount() {
        return 0.5f;
    }

    public VB getBinding() {
        return binding;
    }

    public BaseDialogDataBindingFragment setCallback(IFgCallBack callback) {
        this.callback = callback;
        return this;
    }

    public API getApiService() {
        return apiService;
    }

    public void setBinding(VB binding) {
        this.binding = binding;
    }

    public void setApiService(API apiService) {
        this.apiService = apiService;
    }

    public VM getViewModel() {
        return viewModel;
    }

    public void setViewModel(VM viewModel) {
        this.viewModel = viewModel;
    }

    @StyleRes
    protected int getAnimationStyle() {
        return R.style.AnimBottom;
    }

    @DrawableRes
    protected int getBackgroundDrawableRes() {
        return android.R.color.transparent;
    }

    public boolean isOutsideTouchCancelable() {
        return true;
    }

    protected boolean isCutoutEnabled() {
        return true;
    }

    protected int getGravity() {
        return Gravity.CENTER;
    }

    // Offset in dp, converted to pixels in onActivityCreated and negated before it is stored in
    // attributes.x. The vertical offset below is used without negation.
    protected float getHorizontalMovement() {
        return 0f;
    }

    // Passed straight to setLayout as the height, so it must be a pixel size or a LayoutParams
    // constant such as WRAP_CONTENT. Unlike the width hook, it is not scaled by the screen size.
    protected int getScreenHeightProportion() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    // Fraction of the display width used as the dialog width unless isFullScreen is true. For
    // example, on a 1080 px wide display, 0.9 gives (int)(1080 * 0.9) = 972 px.
    protected float getScreenWidthProportion() {
        return 0.9f;
    }

    protected float getVerticalMovement() {
        return 0f;
    }

    protected boolean isFullScreen() {
        return false;
    }

    // Every style is paired with FullSreenDialogTheme. This is called from onCreate, which runs
    // before onCreateDialog, so the theme applies to the dialog that gets created.
    protected void applyDialogStyle(int style) {
        setStyle(style, R.style.FullSreenDialogTheme);
    }

    protected int getDialogStyle() {
        return STYLE_NORMAL;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateDialog and onCreateView, so the dialog and its window already exist.
        // If the fragment has no dialog, all window setup is skipped.
        dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            window.setBackgroundDrawableResource(getBackgroundDrawableRes());
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            // Width is MATCH_PARENT in full-screen mode and otherwise the width fraction of the
            // display; the height comes straight from getScreenHeightProportion.
            window.setLayout(isFullScreen() ? WindowManager.LayoutParams.MATCH_PARENT : (int) (displayMetrics.widthPixels * getScreenWidthProportion()), getScreenHeightProportion());
            WindowManager.LayoutParams attributes = window.getAttributes();
            // On Android 9 and later, the window may extend into the short-edge display cutout,
            // and the decor view's padding is cleared so content reaches the edges.
            if (isCutoutEnabled() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                window.getDecorView().setPadding(0, 0, 0, 0);
            }
            attributes.gravity = getGravity();
            // The dp offsets from the movement hooks are converted to pixels for the window
            // position.
            attributes.x = -ScreenUtils.dip2px(getContext(), getHorizontalMovement());
            attributes.y = ScreenUtils.dip2px(getContext(), getVerticalMovement());
            window.setDimAmount(getDimAmount());
            window.setWindowAnimations(getAnimationStyle());
            // Applies the gravity, offsets and cutout mode set on attributes above.
            window.setAttributes(attributes);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyDialogStyle(getDialogStyle());
        // The second Pathfinder index runs 0, 1, 2 across the three lookups, and each resolved
        // class is used as VM, VB and API in turn.
        List<GenericParadigmUtil.Pathfinder> list1 = new ArrayList<>();
        list1.add(new GenericParadigmUtil.Pathfinder(0, 0));
        Class vmClass = GenericParadigmUtil.getGenericClass(getClass(), list1);
        // The provider is scoped to this fragment, so the ViewModel is tied to this fragment's
        // ViewModel store.
        viewModel = (VM) new ViewModelProvider(this).get(vmClass);
        List<GenericParadigmUtil.Pathfinder> list2 = new ArrayList<>();
        list2.add(new GenericParadigmUtil.Pathfinder(0, 1));
        Class bindingClass = GenericParadigmUtil.getGenericClass(getClass(), list2);
        try {
            // Calls the generated binding class's static inflate(LayoutInflater), which is why the
            // receiver passed to invoke is null. Reflection errors are only printed.
            Method inflate = bindingClass.getMethod("inflate", LayoutInflater.class);
            binding = (VB) inflate.invoke(null, getLayoutInflater());
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        List<GenericParadigmUtil.Pathfinder> list3 = new ArrayList<>();
        list3.add(new GenericParadigmUtil.Pathfinder(0, 2));
        Class aClass = GenericParadigmUtil.getGenericClass(getClass(), list3);
        try {
            // The API class needs an accessible no-argument constructor.
            apiService = (API) aClass.newInstance();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        }

        binding.getRoot().setBackgroundResource(R.color.transparent);
        // The ViewModel gets the binding and service before onFragmentAttached. rootView is
        // captured afterwards so onCreateView can return it.
        viewModel.init(binding, apiService);
        viewModel.onFragmentAttached(this, this);
        rootView = binding.getRoot();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        if (window != null) {
            // TYPE_APPLICATION_PANEL shows the dialog as a panel attached to the host activity's
            // window.
            window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
        }
        return dialog;
    }

    // Hides the status and navigation bars on the given window. It is static, so it needs no
    // fragment instance.
    public static void applyFullScreenFlags(Window window) {
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The window starts non-focusable. The show listener then clears that flag and applies the
        // full-screen flags once the dialog is visible, replacing any show listener set earlier on
        // this dialog.
        getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        getDialog().setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                applyFullScreenFlags(getDialog().getWindow());
            }
        });
        // The subclass hooks run in this fixed order, after the binding was created in onCreate.
        findView();
        initView();
        bindData();
        return rootView;
    }

    public void show(FragmentManager fragmentManager) {
        try {
            // Shows with an empty tag. An IllegalStateException, such as the one thrown when
            // showing after state is saved, is printed instead of propagating.
            this.show(fragmentManager, "");
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    public void applyImmersiveMode(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Sets sticky immersive flags on the given view; below KitKat nothing is set.
            view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    // Called last in onCreateView, after findView and initView.
    public abstract void bindData();

    protected abstract void findView();

    @LayoutRes
    protected abstract int getContentView();

    protected abstract void initView();

}
