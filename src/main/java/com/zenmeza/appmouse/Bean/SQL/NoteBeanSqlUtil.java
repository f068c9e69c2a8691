package com.zenmeza.appmouse.Bean.SQL;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zenmeza.appmouse.AD.MyApp;
import com.zenmeza.appmouse.Bean.ChaneNoteBean;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 笔记数据库。add 按笔记ID更新，没有则插入；每次增删改后发出 ChaneNoteBean 让笔记列表刷新。
 */
public class NoteBeanSqlUtil {
    private static final String DB_NAME = "appmouse_note.db";
    private static final int DB_VERSION = 1;
    private static final String TABLE = "note";

    private static final String[] COLUMNS = {"_id", "note_id", "note_type", "value", "img_path", "time"};

    private static final NoteBeanSqlUtil ourInstance = new NoteBeanSqlUtil();

    private DbHelper mDbHelper;
    private Context mContext;

    public static NoteBeanSqlUtil getInstance() {
        return ourInstance;
    }

    private NoteBeanSqlUtil() {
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
     * 添加或修改(按笔记ID)
     */
    public void add(NoteBean bean) {
        if (bean == null || bean.getNoteID() == null) {
            return;
        }
        synchronized (this) {
            SQLiteDatabase db = getDb();
            ContentValues values = new ContentValues();
            values.put("note_id", bean.getNoteID());
            values.put("note_type", bean.getNoteType());
            values.put("value", bean.getValue());
            values.put("img_path", bean.getImgPath());
            values.put("time", bean.getTime());
            int rows = db.update(TABLE, values, "note_id = ?", new String[]{bean.getNoteID()});
            if (rows == 0) {
                long id = db.insert(TABLE, null, values);
                if (id != -1) {
                    bean.setId(id);
                }
            }
        }
        EventBus.getDefault().post(new ChaneNoteBean(bean.getNoteID()));
    }

    public void delByID(String noteID) {
        if (noteID == null) {
            return;
        }
        synchronized (this) {
            getDb().delete(TABLE, "note_id = ?", new String[]{noteID});
        }
        EventBus.getDefault().post(new ChaneNoteBean(noteID));
    }

    /**
     * 某一类笔记，按添加顺序(旧的在前)，返回可修改的 ArrayList
     */
    public synchronized List<NoteBean> searchAllByType(String noteType) {
        if (noteType == null) {
            return new ArrayList<>();
        }
        return query("note_type = ?", new String[]{noteType});
    }

    private List<NoteBean> query(String selection, String[] args) {
        List<NoteBean> list = new ArrayList<>();
        Cursor cursor = getDb().query(TABLE, COLUMNS, selection, args, null, null, "_id ASC");
        try {
            while (cursor.moveToNext()) {
                list.add(new NoteBean(cursor.getLong(0), cursor.getString(1), cursor.getString(2),
                        cursor.getString(3), cursor.getString(4), cursor.getString(5)));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    private static class DbHelper extends SQLiteOpenHelper {

        DbHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, note_id TEXT NOT NULL UNIQUE, "
                    + "note_type TEXT, value TEXT, img_path TEXT, time TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
