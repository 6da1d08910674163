/*
 * Stores a user name, pin, name and UPI values as strings in one private SharedPreferences file
 * named mmm, through a process-wide singleton. The file and a single reused editor sit in static
 * fields, so getPreferences must run before any setter or getter.
 */
package com.renmedor.cryptoscience.helper;

import android.content.Context;
import android.content.SharedPreferences;

public class MyPreferences {
    private static MyPreferences myPreferences=null;
    private static SharedPreferences sharedPreferences=null;
    private static SharedPreferences.Editor editor=null;
    private MyPreferences(Context context)
    {

        sharedPreferences=context.getSharedPreferences("mmm",Context.MODE_PRIVATE);
        editor=sharedPreferences.edit();
        editor.apply();

    }
    /**
     * Only the first Context passed here opens the file; later calls return the cached instance
     * and ignore their argument.
     */
    public static MyPreferences getPreferences(Context context)
    {
        if (myPreferences==null)
        {
            myPreferences=new MyPreferences(context);
        }
        return myPreferences;
    }
    /**
     * All setters share one editor and call apply(), which updates the in-memory values at once
     * and writes to disk in the background.
     */
    public void setUserName(String userName)
    {
        editor.putString("user", userName);
        editor.apply();
    }
    public String getUserName()
    {
        return sharedPreferences.getString("user","0");
    }


    public void setPin(String pin)
    {
        editor.putString("pin", pin);
        editor.apply();
    }
    public String getPin()
    {
        return sharedPreferences.getString("pin","0");
    }

    public void setName(String name)
    {
        editor.putString("name", name);
        editor.apply();
    }
    public String getName()
    {
        return sharedPreferences.getString("name","0");
    }


    public void setUpi(String upi)
    {
        editor.putString("upi", upi);
        editor.apply();
    }
    public String getUpi()
    {
        return sharedPreferences.getString("upi","0");
    }

    public void setUpiName(String name)
    {
        editor.putString("upi_name", name);
        editor.apply();
    }

    /**
     * A missing upi_name reads as an empty string, whereas the other getters return "0".
     */
    public String getUpiName()
    {
        return sharedPreferences.getString("upi_name","");
    }


    public void setUpiAmount(String amount)
    {
        editor.putString("upi_amount", amount);
        editor.apply();
    }
    public String getUpiAmount()
    {
        return sharedPreferences.getString("upi_amount","0");
    }


}
