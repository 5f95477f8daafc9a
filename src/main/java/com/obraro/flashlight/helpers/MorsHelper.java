/*
 * Holds one lazily created shared instance returned by getInstance; its public method has an empty
 * body, so calling it has no effect.
 */
package com.obraro.flashlight.helpers;

public class MorsHelper {

    private static MorsHelper instance;

    /**
     * Get the shared instance of MorsHelper
     *
     */
    public static MorsHelper getInstance() {
        if (MorsHelper.instance == null) {
            instance =  new MorsHelper();
        }
        return instance;
    }

    public void giveItToMeBaby(){
    }
    
}
