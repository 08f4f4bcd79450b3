/*
 * A base fragment that forwards each lifecycle callback to the FragmentLifeCyclePublisher held by
 * the BaseApplication singleton, so registered listeners observe every subclass without extra
 * subclass code. Each override calls the framework's super method first and then the matching
 * publisher method, so listeners run after that framework step has finished. The application
 * instance must exist whenever a callback fires, because each override fetches it through
 * BaseApplication.getInstance(). A subclass that overrides one of these callbacks must call super,
 * or listeners will never hear of that event.
 */
package com.selnenia.core.common_resources.fragment_life_cycle;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.selnenia.core.common_resources.BaseApplication;

public class BaseFragment extends Fragment {
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        BaseApplication.getInstance().getFragmentLifeCyclePublisher().notifyOnActivityCreated(this,savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        BaseApplication.getInstance().getFragmentLifeCyclePublisher().notifyOnCreateView(this,inflater,container,savedInstanceState);
        // Returning null gives the fragment no view of its own; a subclass supplies its layout by
        // overriding this method and should still call super so listeners hear of view creation.
        return null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        BaseApplication.getInstance().getFragmentLifeCyclePublisher().notifyOnViewCreated(this,view,savedInstanceState);

    }

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        BaseApplication.getInstance().getFragmentLifeCyclePublisher().notifyOnAttach(this,activity);
    }



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseApplication.getInstance().getFragmentLifeCyclePublisher().notifyOnCreate(this,savedInstanceState);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BaseApplication.getInstance().getFragmentLifeCyclePublisher().notifyOnDestroy(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        BaseApplication.getInstance().getFragmentLifeCyclePublisher().notifyOnDestroyView(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        BaseApplication.getInstance().getFragmentLifeCyclePublisher().notifyOnDetach(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        BaseApplication.getInstance().getFragmentLifeCyclePublisher().notifyOnPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        BaseApplication.getInstance().getFragmentLifeCyclePublisher().notifyOnResume(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        BaseApplication.getInstance().getFragmentLifeCyclePublisher().notifyOnStart(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        BaseApplication.getInstance().getFragmentLifeCyclePublisher().notifyOnStop(this);
    }

    /**
     * An empty hook for subclasses; unlike the lifecycle overrides it tells the publisher nothing.
     */
    public void onFragmentBackToTop(){

    }
}
