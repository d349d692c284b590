/*
 * Creates the shared instance on the first getInstance call; synchronization stops two concurrent
 * first calls from creating two instances.
 */
package com.valrerix.actionpoint.base;

public final class Singleton {
    public static Singleton instance;

    public static synchronized Singleton getInstance(){
        if(instance==null)
            instance = new Singleton();        
        return instance;
    }
}
