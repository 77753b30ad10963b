/*
 * Replays recorded fixes. The constructor copies every row of a read-only SQLite file into locs.
 * startEmulation starts a thread that posts each fix to a Handler and sleeps for the recorded gap
 * before the next one. The Handler passes each fix to the listener. stopEmulation clears the run
 * flag, waits for the thread to end and rewinds to the first fix.
 */
package com.mivinia.emulation;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.os.Handler;
import android.os.Message;

import com.mivinia.gpstracker.Logs;

import java.util.ArrayList;
import java.util.List;

public class EmulationGPSData {
	private Thread th = null;
	private List<Location> locs = new ArrayList<Location>();
	private LocationListenerEmulation listener = null;
	private long delta_time = 0;
	private Location point = null;
	/**
	 * Volatile, so the playback thread sees the false that stopEmulation writes.
	 */
	private volatile boolean run = false;
	/**
	 * Index of the next fix; shared with the playback thread and reset to 0 after a stop.
	 */
	private int n = 0;
	
	public EmulationGPSData(){
		initData();
	}
	
	private void initData(){
		// openDatabase throws if the file cannot be opened.
		SQLiteDatabase db = SQLiteDatabase.openDatabase("/sdcard/Speedtracker/logsEm", null, SQLiteDatabase.OPEN_READONLY);
		Location loc;
		Cursor res = DataPointEmulation.getPoints(db);
		// An empty table leaves locs empty, so startEmulation does nothing.
		if(res != null && !res.isClosed() && res.moveToFirst()){
			
			do{
			
				loc = DataPointEmulation.convertLocation(res);
				locs.add(new Location(loc));
			}while(res.moveToNext());
			
		}else {
			Logs.error("res is close");
		}
		if(res != null && !res.isClosed()){
			res.close();
		}
		db.close();
		
		Logs.error("read log is " + locs.size() + " points");
	}
	
    public void startEmulation() {
    	// Starts only when no thread exists, points are loaded and no replay is running.
    	if(th == null && locs.size() > 0 && !run){
    		
    		run = true;
            th = new  Thread(new Runnable() {
                                          public void run() {

                                        	  // Example with times 1000, 3000 and 3500: the thread
                                        	  // posts the first fix, sleeps 2000 ms, posts the
                                        	  // second, sleeps 500 ms and posts the third. After
                                        	  // the last fix n stays past the end, so that fix is
                                        	  // posted again every 500 ms until stopped.
                                        	  point = locs.get(n);
                                              while (run) {
                                            	  n++;
                                            	  _message.sendMessage(_message.obtainMessage(0, point));
	                                              if(n < locs.size()){
	                                            	  delta_time = ( locs.get(n).getTime() - point.getTime());
		                                              point = locs.get(n);
	                                              }
	
	                                              // A zero or negative gap posts the next fix with no
	                                              // pause.
	                                              if(delta_time > 0){
	                                            	  try {
	                                					  Thread.sleep(delta_time);
	                                				  } catch (Exception e) {
	                                					  e.printStackTrace();
	                                				  }
	                                              }
                                              }
                                          }
                                      });
            th.start();  
        }
    }
 
    public void stopEmulation() {
       
    	run = false;
    	if(th != null){
    		try{
    			// Blocks the caller until the thread wakes from its current sleep and sees run is
    			// false.
    			th.join();
    		}catch(Exception e){
    			
    		}
            th = null;
            n = 0;
            
        }
    }
    
  /**
   * A Handler made without a Looper argument binds to the constructing thread's Looper, so
   * handleMessage runs there and not on the playback thread.
   */
  private Handler _message = new Handler () {
      
      public void handleMessage(Message msg) {
          switch (msg.what) {
              case 0:
                  updateMap((Location) msg.obj);
                  break;

              default:
                  break;
          }
      }
  };
  
  private void updateMap(Location loc){
	  // Fixes arriving before a listener is set are dropped.
	  if(listener != null && loc != null){
		  listener.onLocationChangedEmulation(loc);
	  }
  }
  
  public void setLocationListenerEmulation(LocationListenerEmulation val){
   	listener = val;
   }
 
  public interface LocationListenerEmulation 
  {
      public  void onLocationChangedEmulation(Location loc);
  }
}
