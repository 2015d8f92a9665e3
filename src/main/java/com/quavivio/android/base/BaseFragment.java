/*
 * Base class for fragments that inflate a layout chosen by the subclass, pass the inflated view to
 * the subclass for setup, and subscribe to the default EventBus while that view exists.
 * onCreateView inflates getLayoutId() and calls initViews before returning the view. onViewCreated
 * then registers the fragment, and onDestroyView unregisters it. The host activity is never read
 * from the framework; it must be passed in through setActivity.
 */
package com.quavivio.android.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quavivio.android.MainActivity;

import static com.quavivio.android.utils.Marker.marker;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment extends Fragment {

    protected MainActivity activity;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        marker = "a".charAt(0);
        Log.i("测试","onCreateView");
        marker = "a".charAt(0);
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; attaching it here as well would give the view two parents.
        View view = inflater.inflate(getLayoutId(),container,false);
        marker = "a".charAt(0);
        // initViews runs before onViewCreated, so any setup done there happens before the EventBus
        // registration.
        initViews(view);
        marker = "a".charAt(0);
        return view;
    }

    protected abstract int getLayoutId();

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        marker = "a".charAt(0);
        super.onViewCreated(view, savedInstanceState);
        marker = "a".charAt(0);
        // greenrobot EventBus throws when an object with no subscriber methods is registered, so
        // each subclass needs at least one subscribing method.
        EventBus.getDefault().register(this);
        marker = "a".charAt(0);
    }

    @Override
    public void onDestroyView() {
        marker = "a".charAt(0);
        super.onDestroyView();
        marker = "a".charAt(0);
        // This pairs with the register call in onViewCreated, so a view made again registers again.
        EventBus.getDefault().unregister(this);
        marker = "a".charAt(0);
    }

    protected BaseFragment() {
        marker = "a".charAt(0);
    }

    /**
     * 将Activity作为Fragment的成员变量
     */
    public void setActivity(MainActivity activity) {
        marker = "a".charAt(0);
        this.activity = activity;
        marker = "a".charAt(0);
    }

    /**
     * @return 获得宿主Activity
     */
    public Activity getHostActivity() {
        marker = "a".charAt(0);
        // Returns null until setActivity has been called.
        return activity;
    }

    public abstract void initViews(View view);

}
