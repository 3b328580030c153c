/*
 * Non-reentrant lock built on a boolean flag and this object's monitor. acquire waits until the
 * flag is clear. No owner is recorded, so release from any thread clears the flag and wakes all
 * waiters.
 */
package com.renvolor.util;

public class Mutex {
	private boolean locked = false; 
	public synchronized void acquire() {        
        while (locked) 
        {
            try 
            {
            	// Interruptions are swallowed, so acquire keeps waiting instead of giving up.
            	wait();
            } 
            catch (Exception ex) {
            }            
        }        
        locked = true;   
    }

    public synchronized void release() {
    	locked = false;
    	notifyAll();
    }
}
