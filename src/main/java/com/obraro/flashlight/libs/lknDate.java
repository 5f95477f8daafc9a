package com.obraro.flashlight.libs;

//this class is for retrieving date and time informations

public class lknDate
{
    private static lknDate instance;

    // this function convert unix timestamp to readably date
    // this is not the same "ago" because this function don't take take into
    // the consideration year, week, month, etc. only for: days, and less than
    // days: hour - minute - second
    // units array will contains 5 params as following:
    // {days, hours, minutes, seconds, ago}
    public String sinceText(int unixtime, String[] units)
    {
        String ret = "";
        try
        {
            // Casting to int overflows for times after 2038, which would make since negative.
            int nowtime = (int) (System.currentTimeMillis() / 1000L);
            // A future unixtime makes since negative, and every unit then fails its > 0 check,
            // leaving only units[4].
            long since = nowtime - unixtime;

            // seconds
            int seconds = (int) since % 60;

            // minutes
            long minutes = (since / 60L) % 60;

            // hours
            long hours = (since / (60L * 60L)) % 24;

            // days
            long days = since / (60L * 60L * 24L);

            // Zero-valued units are left out, e.g. 3725 s gives "1 hours 2 minutes 5 seconds ago"
            // with no days.
            if (days > 0) ret = days + " " + units[0] + " ";
            if (hours > 0) ret += hours + " " + units[1] + " ";
            if (minutes > 0) ret += minutes + " " + units[2] + " ";
            if (seconds > 0) ret += seconds + " " + units[3] + " ";

            // Each unit already ends in a space, so the last word follows it directly.
            ret += units[4];
        }
        catch (Exception ex)
        {

        }
        // If units has fewer than 5 entries, the exception is swallowed and any partial text is
        // returned.
        return ret;
    }

    //********************** implementation for singleton ********************************//

    public static lknDate getInstance()
    {
        if (instance == null) instance = new lknDate();
        return instance;
    }
}
