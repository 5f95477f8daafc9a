package com.obraro.flashlight.libs;

import android.util.ArrayMap;

public class Registry
{
    //data members
    private ArrayMap<String, String> items;
    private static Registry instance;

    //constructor
    public Registry()
    {
        //initialize all the DM'S
        items = new ArrayMap<>();
    }

    //saving item
    public void addItem(String key, String itemObject)
    {
        //deleting previously saved item if exists
        try {
            // ArrayMap.remove on a missing key just returns null, and put would replace the value
            // anyway.
            items.remove(key);
        }
        catch (Exception e){}
        //saving the item
        items.put(key, itemObject);
    }

    //returning the DATA
    public String getItem(String key)
    {
        //get the item
        String data = items.get(key);
        //checking
        if (data != null) return data;
        else
        {
            // Reached when the value is null, either because the key is absent or because null was
            // stored under it.
            if (items.containsKey(key))
            {
                // A stored null is returned as null, unlike an absent key, which gives "-1".
                return items.get(key);
            }
            else return "-1";
        }
    }


    //************************************** SINGLETON ZONE **************************************//
    //this zone is for create an object by simple variable. we will just write the
    // Registry.getInstance().addItem("var_name", var_object)
    // Registry.getInstance().addItem("var_name_2", var_object2)
    // Registry.getInstance().addItem("var_name_3", var_object3)
    // Registry.getInstance().getItem("var_name")
    // etc...

    public static Registry getInstance()
    {
        // Not synchronized; assumes access from a single thread.
        if (instance == null) instance = new Registry();
        return instance;
    }
    // ************************************** END SINGLETON ZONE **************************************//


}
