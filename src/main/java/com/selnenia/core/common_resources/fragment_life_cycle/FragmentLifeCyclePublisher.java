/*
 * Fans each fragment lifecycle event out to every registered FragmentLifeCycleListener, in the
 * order they were attached. BaseFragment calls one notify method per framework callback, and each
 * method loops over the list, calling the matching listener method inside its own try block.
 * Listeners must not attach or detach while a notification is running, because the list is walked
 * with an iterator that is not guarded against changes.
 */
package com.selnenia.core.common_resources.fragment_life_cycle;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class FragmentLifeCyclePublisher {
    /**
     * Duplicates are allowed: attaching the same listener twice makes it receive each event twice,
     * and one detach then removes only the first entry.
     */
    ArrayList<FragmentLifeCycleListener> lstListener = new ArrayList<>();
    public void attach(FragmentLifeCycleListener listener){
        // Adding during a running notification would make the loop's next iterator step throw
        // outside the try, so the exception reaches the fragment callback.
        lstListener.add(listener);
    }

    public void detach(FragmentLifeCycleListener listener){
        // ArrayList.remove(Object) matches by equals and removes at most one entry; detaching a
        // listener that was never attached does nothing.
        lstListener.remove(listener);
    }

    public void notifyOnActivityCreated(BaseFragment fragment, Bundle savedInstanceState){
        for (FragmentLifeCycleListener listener: lstListener){
            // The catch inside the loop isolates listeners: with A, B and C attached and B
            // throwing, A and C still get the event and only B's stack trace is printed.
            try{
                listener.notifyOnFragmentActivityCreated(fragment, savedInstanceState);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    public void notifyOnCreateView(BaseFragment fragment, LayoutInflater inflater,
                                   ViewGroup container,
                                   Bundle savedInstanceState){
        for (FragmentLifeCycleListener listener: lstListener){
            try{
                // Listeners get the same inflater and container the framework passed, but
                // BaseFragment still returns null for the view whatever they do.
                listener.notifyOnFragmentCreateView(fragment, inflater, container, savedInstanceState);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    public void notifyOnViewCreated(BaseFragment fragment, View view, Bundle savedInstanceState){
        for (FragmentLifeCycleListener listener: lstListener){
            try{
                listener.notifyOnFragmentViewCreated(fragment,view, savedInstanceState);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    public void notifyOnAttach(BaseFragment fragment, Activity activity) {
        for (FragmentLifeCycleListener listener: lstListener){
            try{
                listener.notifyOnFragmentAttach(fragment,activity);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
    public void notifyOnCreate(BaseFragment fragment, Bundle savedInstanceState) {
        for (FragmentLifeCycleListener listener: lstListener){
            try{
                listener.notifyOnFragmentCreate(fragment, savedInstanceState);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
    public void notifyOnDestroy(BaseFragment fragment) {
        for (FragmentLifeCycleListener listener: lstListener){
            try{
                listener.notifyOnFragmentDestroy(fragment);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
    public void notifyOnDestroyView(BaseFragment fragment) {
        for (FragmentLifeCycleListener listener: lstListener){
            try{
                listener.notifyOnFragmentDestroyView(fragment);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
    public void notifyOnDetach(BaseFragment fragment) {
        for (FragmentLifeCycleListener listener: lstListener){
            try{
                listener.notifyOnFragmentDetach(fragment);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
    public void notifyOnPause(BaseFragment fragment) {
        for (FragmentLifeCycleListener listener: lstListener){
            try{
                listener.notifyOnFragmentPause(fragment);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
    public void notifyOnResume(BaseFragment fragment) {
        for (FragmentLifeCycleListener listener: lstListener){
            try{
                listener.notifyOnFragmentResume(fragment);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
    public void notifyOnStart(BaseFragment fragment) {
        for (FragmentLifeCycleListener listener: lstListener){
            try{
                listener.notifyOnFragmentStart(fragment);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
    public void notifyOnStop(BaseFragment fragment) {
        for (FragmentLifeCycleListener listener: lstListener){
            try{
                listener.notifyOnFragmentStop(fragment);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
    /**
     * Unlike the other notify methods, no BaseFragment callback calls this one, so it fires only
     * when other code calls it directly.
     */
    public void notifyOnFragmentBackToStack(BaseFragment fragment) {
        for (FragmentLifeCycleListener listener: lstListener){
            try{
                listener.notifyOnFragmentBackToStack(fragment);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

}
