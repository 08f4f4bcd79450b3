/*
 * Callbacks a listener implements to observe BaseFragment lifecycle events dispatched by
 * FragmentLifeCyclePublisher. Each one receives the fragment concerned first, followed by the
 * arguments of the matching Fragment callback.
 */
package com.selnenia.core.common_resources.fragment_life_cycle;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public interface FragmentLifeCycleListener {
    public void  notifyOnFragmentAttach(BaseFragment baseFragment, Activity activity);
    public void  notifyOnFragmentCreate(BaseFragment baseFragment, Bundle savedInstanceState);
    /**
     * Returns void, so a listener can watch view creation but cannot supply the fragment's view.
     */
    public void  notifyOnFragmentCreateView(BaseFragment baseFragment, LayoutInflater inflater,
                                            ViewGroup container,
                                            Bundle savedInstanceState);
    public void  notifyOnFragmentActivityCreated(BaseFragment baseFragment, Bundle savedInstanceState);
    public void  notifyOnFragmentStart(BaseFragment baseFragment);
    public void  notifyOnFragmentResume(BaseFragment baseFragment);
    public void  notifyOnFragmentPause(BaseFragment baseFragment);
    public void  notifyOnFragmentStop(BaseFragment baseFragment);
    public void  notifyOnFragmentDestroyView(BaseFragment baseFragment);
    public void  notifyOnFragmentDestroy(BaseFragment baseFragment);
    public void  notifyOnFragmentDetach(BaseFragment baseFragment);
    /**
     * The bundle argument carries the fragment's saved instance state.
     */
    public void notifyOnFragmentViewCreated(BaseFragment fragment, View view, Bundle bundle);
    /**
     * BaseFragment's lifecycle overrides never trigger this; it fires only when some code calls
     * the publisher's notifyOnFragmentBackToStack.
     */
    public void notifyOnFragmentBackToStack(BaseFragment fragment);
}
