package com.pellania.eKithab.database;

import android.annotation.SuppressLint;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverter;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

@Entity(tableName = "RecentlyViewed")
public class RecentlyViewedItem implements Serializable
{
    /**
     * Left at 0 for a new item; the DAO's insert turns 0 into NULL so SQLite assigns the id.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;
    @ColumnInfo(name = "recent_view_root_folder")
    private String rootFolder;
    @ColumnInfo(name = "recent_view_parent_folder")
    private String parentFolder;
    @ColumnInfo(name = "recent_view_item")
    private String    item;
    /**
     * Public and read or written directly by the DAO; stored as text through DateConverter.
     */
    @ColumnInfo(name = "recent_view_item_date_tme")
    public Date viewedDate;

    public int getId()
    {
        return id;
    }

    public String getItem()
    {
        return item;
    }

    public String getParentFolder()
    {
        return parentFolder;
    }

    public String getRootFolder()
    {
        return rootFolder;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public void setItem(String item)
    {
        this.item = item;
    }

    public void setViewedDate(Date viewedDate)
    {
        this.viewedDate = viewedDate;
    }

    public void setParentFolder(String parentFolder)
    {
        this.parentFolder = parentFolder;
    }

    public void setRootFolder(String rootFolder)
    {
        this.rootFolder = rootFolder;
    }

    // Converts the viewed date to and from the text stored in the database
    public static class DateConverter
    {
        /**
         * No time zone is set, so text is written and read in the device's default zone.
         */
        @SuppressLint("SimpleDateFormat")
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        @TypeConverter
        public String formatDate(Date date)
        {
            if(date == null)
            {
                return null;
            }
            return dateFormat.format(date);
        }

        @TypeConverter
        public Date parseDate(String dateString)
        {
            Date date = null;
            // Null text gives null. Text that does not match the pattern is logged and also gives
            // null.
            if(dateString != null)
            {
                try
                {
                    date = dateFormat.parse(dateString);
                } catch(ParseException exception)
                {
                    exception.printStackTrace();
                }
            }
            return date;
        }
    }
}
