/*
 * SQLite storage for three tables: lottery draw records, prediction plans and experts. Every
 * public method that touches the database takes the static write lock, opens the database, does
 * its work, closes it and releases the lock in a finally block. Most writes go through execSql
 * with SQL built by string concatenation. loadLotteryList refills the shared LotteryLab from
 * stored rows, and the batch methods insert many draws inside one transaction. Exceptions are
 * printed and swallowed, so callers get no failure signal.
 */
package com.gardaza.lotterylist;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;
import android.util.Log;

import com.gardaza.others.Settings;
import com.gardaza.tabhost.LoadAllDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * As a SQLiteOpenHelper, the framework calls onCreate on the first open and onUpgrade when the
 * stored version is below VERSION.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "lottery.db";
    /**
     * Raising this starts onUpgrade, but onUpgrade only acts when the new version is exactly 10.
     */
    private static final int VERSION = 10;
    /**
     * Used for LotteryLab.get and Settings, so it must stay valid as long as the helper is used.
     */
    private Context mContext;
    /**
     * Static, so all instances share one lock. Readers take the write lock too: each access closes
     * the one shared database when it ends, so no two may overlap.
     */
    private static ReentrantReadWriteLock sLock = new ReentrantReadWriteLock();
    
    public DatabaseHelper(Context context){
        super(context, DB_NAME, null, VERSION);
        mContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTable(db);
    }

    /**
     * Lottery ids are autoincremented, while plan and expert ids come from the caller. The schema
     * does not make period unique, so addLottery and batchInsertLottery2 check for duplicates
     * themselves.
     */
    private void createTable(SQLiteDatabase db) {
        db.execSQL("create table lottery(id integer primary key autoincrement, period integer, n1 integer, n2 integer, n3 integer, n4 integer, get_time integer)");
        
        db.execSQL("create table plan(id integer primary key, type_id integer, numbers text, begin_period integer, profit_rate integer, period_count integer, expert_id integer, intro text, expert_state integer, date integer)");
        
        db.execSQL("create table expert(id integer primary key, name text, plan_count_total integer, plan_count_complete integer, plan_count_win integer, total_bonus integer, intro text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any upgrade that ends at version 10 rebuilds expert as an empty table and clears plans.
        // The lottery table is left as it is.
        if(newVersion == 10){
            Log.d("LotteryList", "DatabaseHelper onUpgrade");
            db.execSQL("DROP TABLE IF EXISTS expert");
            db.execSQL("create table expert(id integer primary key, name text, plan_count_total integer, plan_count_complete integer, plan_count_win integer, total_bonus integer, intro text)");
            
            // Only plan rows with id > 0 are deleted. Setting the last expert update time to 0
            // resets the stored timestamp along with the emptied expert table.
            db.execSQL("delete from plan where id > 0");
            Settings.get().setLastExpertUpdateTime(0, mContext);
        }
    }

    // 读取开奖记录数据
    public void loadLotteryList(){
    	int count = 0;
    	SimpleDateFormat sdf = new SimpleDateFormat("yyMMdd00", Locale.CHINA);
        Date now = new Date();
        // The cutoff is the date ten days back with "00" as its last two digits. 10 * 3600 * 24 *
        // 1000 = 864,000,000 ms, which still fits in an int. Because a period is date * 100 +
        // issue (see batchInsertLottery2), every issue numbered 1 or higher on that day or later
        // passes "period > cutoff".
        String newPeriod = sdf.format(new Date(now.getTime() - 10 * 3600 * 24 * 1000));
        
        try {
            sLock.writeLock().lock();
            // A read is done here, yet the write lock is still taken, as the shared lock comment
            // above explains.
            SQLiteDatabase db = getReadableDatabase();
            Cursor cursor = db.query("lottery", null, "period > ?", new String[]{newPeriod}, null, null, "period asc");
            LotteryLab lotteryLab = LotteryLab.get(mContext);
            // The in-memory list is emptied first so that it holds exactly the rows returned by
            // the query. They are added oldest first, and addMissInfo2 is called on each one only
            // after it has been added to the lab.
            lotteryLab.clear();
            
            if (cursor.moveToFirst()) {
	            do {
		            Lottery l = new Lottery();
		            l.setContent(cursor);
		            lotteryLab.addLottery(l);
		            l.addMissInfo2();
		            count++;
	            } while (cursor.moveToNext());
        	}
            cursor.close();
            db.close();
            Log.d("LotteryList", "loadLotteryList, count = " + count);
        } catch (Exception e) {
            e.printStackTrace();
        } finally{
            sLock.writeLock().unlock();
        }
    }
    
    public void loadPlanList(){
    }
    
    public void loadExpertList(){
    	
    }
    
    // 显示数据
    public void showLottery(){
        try {
            sLock.writeLock().lock();
	        
	        int totalCount = 0;
	        SQLiteDatabase db = getReadableDatabase();
	        Cursor cursor = db.query("lottery", null, null, null, null, null, "period asc");
	
	        if (cursor.moveToFirst()) {
	            do {
	                totalCount++;
	                int period = cursor.getInt(cursor.getColumnIndex("period"));
	                int n1 = cursor.getInt(cursor.getColumnIndex("n1"));
	                int n2 = cursor.getInt(cursor.getColumnIndex("n2"));
	                int n3 = cursor.getInt(cursor.getColumnIndex("n3"));
	                int n4 = cursor.getInt(cursor.getColumnIndex("n4"));
	                int get_time = cursor.getInt(cursor.getColumnIndex("get_time"));
	                Log.d("LotteryList", "" + period + "|" + n1 + "|" + n2 + "|" + n3 + "|" + n4 + "|" + get_time);
	            } while (cursor.moveToNext());
	        }
	        cursor.close();
	        db.close();
	        Log.d("LotteryList", "记录总数: " + totalCount);
        } catch (Exception e) {
            e.printStackTrace();
        } finally{
            sLock.writeLock().unlock();
        }
    }

    // 清空数据库
    public void clearDb(){
        try {
        	sLock.writeLock().lock();
            SQLiteDatabase db = getWritableDatabase();
            db.execSQL("DROP TABLE IF EXISTS lottery");
            db.execSQL("DROP TABLE IF EXISTS plan");
            db.execSQL("DROP TABLE IF EXISTS expert");
            createTable(db);
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally{
            sLock.writeLock().unlock();
        }
    }

    // 添加开奖记录数据
    public void addLottery(Lottery lottery){
    	if(!hasLottery(lottery.getPeriod())){
	        String sql = "insert into lottery (period, n1, n2, n3, n4, get_time) values ("
	          			  + lottery.getPeriod() + ", "
	          			  + lottery.getN(0) + ", "
	          			  + lottery.getN(1) + ", "
	          			  + lottery.getN(2) + ", "
	          			  + lottery.getN(3) + ", "
	          			  + lottery.getTime() + ")";
	        execSql(sql);
       }
    }
    
    // 查询失败时视为已存在, 避免重复插入
    private boolean hasLottery(int period){
    	boolean result = true;
    	 try {
         	sLock.writeLock().lock();
            SQLiteDatabase db = getReadableDatabase();
            Cursor cursor = db.query("lottery", null, "period = ?", new String[]{String.valueOf(period)}, null, null, null);
	        result = cursor.moveToFirst();
	        cursor.close();
            db.close();
         } catch (Exception e) {
            e.printStackTrace();
         } finally {
        	 sLock.writeLock().unlock();
         }
    	 return result;
    }
    
    // 添加预测方案数据
    public void addPlan(int id, int typeId, String numbers, int beginPeriod, int profitRate, int periodCount, int expertId, int date, String intro, int expertState){
        // Values follow the column list, not the parameter order: date is passed before intro but
        // written last. Quotes in numbers are doubled, so a'b is stored as a'b. Quotes in intro
        // are removed, so a'b is stored as ab.
        String sql = "insert into plan (id, type_id, numbers, begin_period, profit_rate, period_count, expert_id, intro, expert_state, date) values ("
		          		+ id + ", "
		          		+ typeId + ", '"
		          		+ numbers.replace("'", "''") + "', "
		          		+ beginPeriod + ", "
		          		+ profitRate + ", "
		          		+ periodCount + ", "
		          		+ expertId + ", '"
		          		+ intro.replace("'", "") + "', "
		          		+ expertState + ", "
		          		+ date + ")";
        execSql(sql);
    }
    
    // 更新专家总方案数
    public void updateExpertPlanCountTotal(int expertId){
    	// Adds one per call. If no expert has this id, no row changes.
    	String sql = "update expert set plan_count_total = plan_count_total + 1 where id = " + expertId;
    	execSql(sql);
    }
    
    // 更新预测方案截止状态
    public void updatePlanExpertState(int id){
    	// Sets expert_state to 1 for the plan with this id.
    	String sql = "update plan set expert_state = 1 where id = " + id;
    	execSql(sql);
    }
    
    // 更新战绩统计
    public void updateExpertPlanCount(int id, int planCountComplete, int planCountWin, int totalBonus){
    	// Overwrites the three counters with absolute values, unlike updateExpertPlanCountTotal,
    	// which increments.
    	String sql = "update expert set plan_count_complete = " + planCountComplete
				+ ", plan_count_win = " + planCountWin
				+ ", total_bonus = " + totalBonus
				+ " where id = " + id;
    	execSql(sql);
    }
    
    // 删除预测方案
    public void deletePlan(){
    	// Removes every plan row, including those with id <= 0 that onUpgrade keeps.
    	String sql = "delete from plan";
    	execSql(sql);
    }
    
    // 显示预测方案
    public void showPlan(){
    	try {
    		sLock.writeLock().lock();
	        
	        int totalCount = 0;
	        SQLiteDatabase db = getReadableDatabase();
	        Cursor cursor = db.query("plan", null, null, null, null, null, "id asc");
	
	        if (cursor.moveToFirst()) {
	            do {
	                totalCount++;
	                int id = cursor.getInt(cursor.getColumnIndex("id"));
	                int typeId = cursor.getInt(cursor.getColumnIndex("type_id"));
	                String numbers = cursor.getString(cursor.getColumnIndex("numbers"));
	                int beginPeriod = cursor.getInt(cursor.getColumnIndex("begin_period"));
	                int profitRate = cursor.getInt(cursor.getColumnIndex("profit_rate"));
	                int periodCount = cursor.getInt(cursor.getColumnIndex("period_count"));
	                int expertId = cursor.getInt(cursor.getColumnIndex("expert_id"));
	                int date = cursor.getInt(cursor.getColumnIndex("date"));
	                
	                Log.d("LotteryList", "" + id + "|" + typeId + "|" + numbers + "|" + beginPeriod + "|" + profitRate
	                		+  "|" + periodCount + "|" + expertId + "|" + date);
	                
	            } while (cursor.moveToNext());
	        }
	        cursor.close();
	        db.close();
	        Log.d("LotteryList", "记录总数: " + totalCount);
        } catch (Exception e) {
            e.printStackTrace();
        } finally{
            sLock.writeLock().unlock();
        }
    }
    
    // 添加专家信息
    public void addExpert(int id, String name, String intro){
    	// All four counters start at 0. id is the primary key, so inserting an existing id fails
    	// inside execSql and is only printed.
    	String sql = "insert into expert (id, name, plan_count_total, plan_count_complete, plan_count_win, total_bonus, intro) values ("
				+ id + ", '"
				+ name.replace("'", "''") + "', 0, 0, 0, 0, '"
				+ intro.replace("'", "''") + "')";
    	execSql(sql);
    }
    
    // 更新专家信息
	public void updateExpert(int id, String name, String intro){
		// Quotes are doubled as in addExpert. Counters are left unchanged.
		String sql = "update expert set name = '" + name.replace("'", "''") + "', intro = '" + intro.replace("'", "''") + "' where id = " + id;
		execSql(sql);
	}

    // 显示专家信息
    public void showExpert(){
    	try {
	        sLock.writeLock().lock();
	        
	        int totalCount = 0;
	        SQLiteDatabase db = getReadableDatabase();
	        Cursor cursor = db.query("expert", null, null, null, null, null, "id asc");
	
	        if (cursor.moveToFirst()) {
	            do {
	                totalCount++;
	                int id = cursor.getInt(cursor.getColumnIndex("id"));
	                String name = cursor.getString(cursor.getColumnIndex("name"));
	                String intro = cursor.getString(cursor.getColumnIndex("intro"));
	                
	                // This logs under the "FlowChart" tag, not "LotteryList".
	                Log.d("FlowChart", "" + id + "|" + name + "|" + intro);
	                
	            } while (cursor.moveToNext());
	        }
	        cursor.close();
	        db.close();
	        Log.d("FlowChart", "记录总数: " + totalCount);
        } catch (Exception e) {
            e.printStackTrace();
        } finally{
            sLock.writeLock().unlock();
        }
    }
    
    // 重置专家数据
    public void resetExpert(){
    	// Zeroes the counters of every expert but keeps names and intros.
    	String sql = "update expert set plan_count_total = 0, plan_count_complete = 0, plan_count_win = 0, total_bonus = 0";
    	execSql(sql);
    }

    // 批量插入开奖记录数据
    public void batchInsertLottery(Handler handler){
        try {
            sLock.writeLock().lock();
            SQLiteDatabase db = getWritableDatabase();
            
            ArrayList<Lottery> lotteries = LotteryLab.get(mContext).getLotterys();
            int totalCount = lotteries.size();
            handler.obtainMessage(LoadAllDialog.MSG_PROGRESS_BEGIN, totalCount).sendToTarget();
            
            // This delete runs before beginTransaction, so it is committed on its own.
            db.delete("lottery", null, null);
    		db.beginTransaction();   // 手动设置开始事务
    		
            for(int i=0; i<totalCount; i++){
            	// addMissInfo2 is called on each entry in list order before that entry is written.
            	lotteries.get(i).addMissInfo2();
            	String sql = "insert into lottery (period, n1, n2, n3, n4, get_time) values ("
	          			  + lotteries.get(i).getPeriod() + ", "
	          			  + lotteries.get(i).getN(0) + ", "
	          			  + lotteries.get(i).getN(1) + ", "
	          			  + lotteries.get(i).getN(2) + ", "
	          			  + lotteries.get(i).getN(3) + ", "
	          			  + lotteries.get(i).getTime() + ")";
	            db.execSQL(sql);
            	handler.obtainMessage(LoadAllDialog.MSG_PROGRESS, i+1).sendToTarget();
            }
            
            // endTransaction commits only if setTransactionSuccessful was called first; otherwise
            // it rolls back.
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally{
            sLock.writeLock().unlock();
        }
    }
    
    /**
     * Each int packs the issue number in its last two decimal digits and four hex digits of draw
     * numbers in the rest. For example, 466005 gives IQ = 5, so period = date * 100 + 5. 466005 /
     * 100 = 4660 = 0x1234, which gives n0..n3 = 1, 2, 3, 4. get_time is stored as 0.
     */
    public void batchInsertLottery2(int date, int[] numbers){
    	try {
            sLock.writeLock().lock();
            SQLiteDatabase db = getWritableDatabase();
            LotteryLab lotteryLab = LotteryLab.get(mContext);
            
            int totalCount = numbers.length;
    		db.beginTransaction();   // 手动设置开始事务
    		
            for(int i=0; i<totalCount; i++){
            	int IQ = numbers[i] % 100;
            	int period = date * 100 + IQ;
            	// Duplicates are checked against the in-memory LotteryLab, not the table.
            	if(lotteryLab.getLotteryByPeriod(period) != null)
            		continue;
            	// Only the first four hex digits are read. A code with fewer than four digits is
            	// padded with zeros, so its first number is 0 and the range check below drops it.
            	String hex = String.format("%04x", numbers[i] / 100);
            	int n0 = Integer.parseInt(hex.substring(0, 1), 16);
            	int n1 = Integer.parseInt(hex.substring(1, 2), 16);
            	int n2 = Integer.parseInt(hex.substring(2, 3), 16);
            	int n3 = Integer.parseInt(hex.substring(3, 4), 16);
            	
            	// The first three numbers must be 1–7 and the fourth 1–12. A hex digit alone can
            	// reach 15, so this check is what limits the range.
            	if(n0 < 1 || n0 > 7 || n1 < 1 || n1 > 7 || n2 < 1 || n2 > 7 || n3 < 1 || n3 > 12)
            		continue;
            	
            	// The draw is added to LotteryLab as well as to the table.
            	LotteryLab.get(mContext.getApplicationContext()).addBatchLottery4(period, n0, n1, n2, n3);
            	String sql = "insert into lottery (period, n1, n2, n3, n4, get_time) values ("
	          			  + period + ", "
	          			  + n0 + ", "
	          			  + n1 + ", "
	          			  + n2 + ", "
	          			  + n3 + ", "
	          			  + 0 + ")";
	            db.execSQL(sql);
            }
            
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally{
            sLock.writeLock().unlock();
        }
    }

    /**
     * Shared path for single-statement writes. It opens a writable database, runs the statement
     * and closes it. A failed statement is only printed, so callers cannot tell whether it
     * succeeded.
     */
    public void execSql(String sql){
        try {
            sLock.writeLock().lock();
            SQLiteDatabase db = getWritableDatabase();
            db.execSQL(sql);
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally{
            sLock.writeLock().unlock();
        }
    }
}
