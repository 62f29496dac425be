/*
 * Loads the native libraries of the three SDK parts through one lazily created shared instance,
 * turning each loader's nonzero status into a LoadLibraryException. loadLibraries runs the base,
 * communication and tracker loaders in that order and stops at the first failure, so the groups
 * after it stay unloaded.
 */
package com.dratatix.videoapp.sdk.LibraryManager;

import android.content.Context;

import com.dratatix.videoapp.sdk.base.Engine.BaseJNI;
import com.dratatix.videoapp.sdk.bec.Engine.CommunicationJNI;
import com.dratatix.videoapp.sdk.tracker.Engine.TrackerJNI;

/**
 * 客户端的所有C库的加载都需要通过LibraryManager加载。
 */
public final class LibraryManager {
	/**
	 * Synchronized so that two threads making the first call at once cannot create two instances.
	 */
	public static synchronized LibraryManager getInstance() 
	{
		if (instance == null) {
			instance = new LibraryManager();
		}
		return instance;
	}
	
	/**
	 * 加载VideoAPPBase 中的C库
	 * @param context
	 * @throws LoadLibraryException 如果加载失败会抛出异常
	 */
	public void loadBaseLibraries(Context context) throws LoadLibraryException {
		// BaseJNI returns 0 only when all three of its libraries loaded from a single location,
		// and -1 otherwise.
		int ret = BaseJNI.loadLibrary(context);
		if (ret != 0)
			throw new LoadLibraryException(1);
	}
	
	/**
	 * 加载VideoAPPBEC 中的C库
	 * @param context
	 * @throws LoadLibraryException
	 */
	public void loadBECLibraries(Context context) throws LoadLibraryException {
		int ret = CommunicationJNI.loadLibrary(context);
		if (ret != 0) 
			throw new LoadLibraryException(1);
	}
	
	/**
	 * 加载LogTracker 中的C库
	 * @param context
	 * @throws LoadLibraryException
	 */
	public void loadTrackerLibraries(Context context) throws LoadLibraryException {
		int ret = TrackerJNI.loadLibrary(context);
		if (ret != 0) 
			throw new LoadLibraryException(1);
	}
	
	/**
	 * The first exception propagates at once, so a base failure means the communication and
	 * tracker loaders never run.
	 */
	public void loadLibraries(Context context) throws LoadLibraryException {
		loadBaseLibraries(context);
		loadBECLibraries(context);
		loadTrackerLibraries(context);
	}
	
	/**
	 * Set on the first getInstance call and never cleared.
	 */
	private static LibraryManager instance = null;
}
