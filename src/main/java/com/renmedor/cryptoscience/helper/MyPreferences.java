package com.renmedor.cryptoscience.helper;

import android.content.Context;
import android.content.SharedPreferences;

public class MyPreferences {
    private static MyPreferences myPreferences=null;
    private static SharedPreferences sharedPreferences=null;
    private static SharedPreferences.Editor editor=null;
    private MyPreferences(Context C)
    {

        sharedPreferences=C.getSharedPreferences("mmm",Context.MODE_PRIVATE);
        editor=sharedPreferences.edit();
        editor.apply();

    }
    public static MyPreferences getPreferences(Context C)
    {
        if (myPreferences==null)
        {
            myPreferences=new MyPreferences(C);
        }
        return myPreferences;
    }
    public void setUserName(String status)
    {
        editor.putString("user", status);
        editor.apply();
    }
    public String getUserName()
    {
        return sharedPreferences.getString("user","0");
    }


    public void setPin(String pn)
    {
        editor.putString("pin", pn);
        editor.apply();
    }
    public String getPin()
    {
        return sharedPreferences.getString("pin","0");
    }

    public void setName(String pn)
    {
        editor.putString("name", pn);
        editor.apply();
    }
    public String getName()
    {
        return sharedPreferences.getString("name","0");
    }


    public void setUpi(String pn)
    {
        editor.putString("upi", pn);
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

    public String getUpiName()
    {
        return sharedPreferences.getString("upi_name","");
    }


    public void setUpiAmount(String am)
    {
        editor.putString("upi_amount", am);
        editor.apply();
    }
    public String getUpiAmount()
    {
        return sharedPreferences.getString("upi_amount","0");
    }


}
