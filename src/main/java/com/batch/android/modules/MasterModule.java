/*
 * Forwards the host assignment and every lifecycle event to each registered module, in the order
 * the modules were added, so one object can drive them all. Modules enter the list only through
 * addModule and are never removed.
 */
package com.batch.android.modules;

import com.batch.android.runtime.RuntimeManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Special module, working as a collection of modules. Used to handle all module events at the same time.
 */
public class MasterModule extends Module
{

    /***********************************
     *             ATTRIBUTES
     ***********************************/

    /**
     * list of modules
     */
    private List<Module> modules;

    /**
     * Singleton architecture
     */
    private static MasterModule instance = new MasterModule();


    /***********************************
     *          MEMBER METHODS
     ***********************************/

    /**
     * Add a Module in the list
     *
     * @param module module
     */
    public void addModule(Module module)
    {
        // Rejects null here so the forwarding loops never reach a null element.
        if (module == null)
        {
            throw new NullPointerException("module==null");
        }
        // Duplicates are not checked, so a module added twice receives every event twice.
        modules.add(module);
    }

    /***********************************
     *           MODULE ATTRIBUTES
     ***********************************/

    @Override
    public String getName()
    {
        return "master";
    }

    @Override
    public int getState()
    {
        // Always reports state 1, whatever the child modules report from their own getState.
        return 1;
    }

    /***********************************
     *           MODULE METHODS
     ***********************************/

    @Override
    public void setModuleHost(RuntimeManager moduleHost)
    {
        // Only the children receive the host; this object's own moduleHost field stays unset, and
        // a module added after this call gets no host unless it is called again.
        for (Module module : modules)
        {
            module.setModuleHost(moduleHost);
        }
    }

    @Override
    public void onStart()
    {
        for (Module module : modules)
        {
            module.onStart();
        }
    }

    @Override
    public void onResume()
    {
        for (Module module : modules)
        {
            module.onResume();
        }
    }

    @Override
    public void onPause()
    {
        for (Module module : modules)
        {
            module.onPause();
        }
    }

    @Override
    public void onClear()
    {
        for (Module module : modules)
        {
            module.onClear();
        }
    }

    @Override
    public void onDestroy()
    {
        for (Module module : modules)
        {
            module.onDestroy();
        }
    }

    public MasterModule()
    {
        // Capacity 2 is only the initial size; the list grows past it as needed.
        super();

        // Initialize size to 2 modules
        modules = new ArrayList<>(2);
    }

    public static MasterModule getInstance()
    {
        return instance;
    }
}
