package com.zenmeza.appmouse.Bean.SQL;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenmeza.appmouse.AD.MyApp;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 菜单数据库。每个菜单ID一行，绑定列表以 json 保存；add 按菜单ID更新，没有则插入。
 */
public class MenuBeanSqlUtil {
    private static final String DB_NAME = "appmouse_menu.db";
    private static final int DB_VERSION = 1;
    private static final String TABLE = "menu";

    private static final String[] COLUMNS = {"_id", "menu_id", "menu_type", "menu_name", "menu_icon", "menu_remark",
            "app_name", "pack_name", "menu_value", "time", "sort_num", "bind_list"};

    private static final MenuBeanSqlUtil ourInstance = new MenuBeanSqlUtil();

    private DbHelper mDbHelper;
    private Context mContext;
    private final Gson mGson = new Gson();
    private final Type mListType = new TypeToken<List<BindBean>>() {
    }.getType();

    public static MenuBeanSqlUtil getInstance() {
        return ourInstance;
    }

    private MenuBeanSqlUtil() {
    }

    /**
     * 换了 Application(如重新启动)时重新打开数据库
     */
    public synchronized void initDbHelp(Context context) {
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (mDbHelper == null || mContext != appContext) {
            if (mDbHelper != null) {
                mDbHelper.close();
            }
            mContext = appContext;
            mDbHelper = new DbHelper(appContext);
        }
    }

    private SQLiteDatabase getDb() {
        if (mDbHelper == null) {
            initDbHelp(MyApp.getContext());
        }
        return mDbHelper.getWritableDatabase();
    }

    /**
     * 添加或修改(按菜单ID)
     */
    public synchronized void add(MenuBean bean) {
        if (bean == null || bean.getMenuID() == null) {
            return;
        }
        SQLiteDatabase db = getDb();
        ContentValues values = toValues(bean);
        int rows = db.update(TABLE, values, "menu_id = ?", new String[]{bean.getMenuID()});
        if (rows == 0) {
            long id = db.insert(TABLE, null, values);
            if (id != -1) {
                bean.setId(id);
            }
        }
    }

    public synchronized void delByID(String menuID) {
        if (menuID == null) {
            return;
        }
        getDb().delete(TABLE, "menu_id = ?", new String[]{menuID});
    }

    /**
     * 没有则返回null
     */
    public synchronized MenuBean searchByID(String menuID) {
        if (menuID == null) {
            return null;
        }
        List<MenuBean> list = query("menu_id = ?", new String[]{menuID});
        return list.size() > 0 ? list.get(0) : null;
    }

    /**
     * 按添加顺序
     */
    public synchronized List<MenuBean> searchAll() {
        return query(null, null);
    }

    private List<MenuBean> query(String selection, String[] args) {
        List<MenuBean> list = new ArrayList<>();
        Cursor cursor = getDb().query(TABLE, COLUMNS, selection, args, null, null, "_id ASC");
        try {
            while (cursor.moveToNext()) {
                list.add(new MenuBean(cursor.getLong(0), cursor.getString(1), cursor.getString(2), cursor.getString(3),
                        cursor.getString(4), cursor.getString(5), cursor.getString(6), cursor.getString(7),
                        cursor.getString(8), cursor.getString(9), cursor.getInt(10), toList(cursor.getString(11))));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    private ContentValues toValues(MenuBean bean) {
        ContentValues values = new ContentValues();
        values.put("menu_id", bean.getMenuID());
        values.put("menu_type", bean.getMenuType());
        values.put("menu_name", bean.getMenuName());
        values.put("menu_icon", bean.getMenuIcon());
        values.put("menu_remark", bean.getMenuRemark());
        values.put("app_name", bean.getAppName());
        values.put("pack_name", bean.getPackName());
        values.put("menu_value", bean.getMenuValue());
        values.put("time", bean.getTime());
        values.put("sort_num", bean.getSortNum());
        values.put("bind_list", mGson.toJson(bean.getBindList() == null ? new ArrayList<BindBean>() : bean.getBindList(), mListType));
        return values;
    }

    /**
     * json 转绑定列表；已不存在的动作(名称对不上)丢掉
     */
    private List<BindBean> toList(String json) {
        List<BindBean> list = null;
        try {
            list = mGson.fromJson(json, mListType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (list == null) {
            return new ArrayList<>();
        }
        list = new ArrayList<>(list);
        Iterator<BindBean> iterator = list.iterator();
        while (iterator.hasNext()) {
            BindBean bean = iterator.next();
            if (bean == null || bean.getActionEnum() == null) {
                iterator.remove();
            }
        }
        return list;
    }

    private static class DbHelper extends SQLiteOpenHelper {

        DbHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, menu_id TEXT NOT NULL UNIQUE, "
                    + "menu_type TEXT, menu_name TEXT, menu_icon TEXT, menu_remark TEXT, app_name TEXT, pack_name TEXT, "
                    + "menu_value TEXT, time TEXT, sort_num INTEGER, bind_list TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
