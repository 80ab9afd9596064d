/*
 * Saves a string to, and loads it from, the app cache directory under fileName plus ".json".
 * writeJson overwrites the file with object.toString(), and readJson reads it back. Failures are
 * logged rather than thrown.
 */
package com.drateno.onlineconfig;

import android.content.Context;

import com.drateno.sdk.kit.YLog;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Json数据缓存
 */

public class JsonCacheUtils {
	public static String readJson(Context context, String fileName){
		File file = new File(context.getCacheDir(),fileName+".json");
		BufferedReader bfReader = null;
		StringBuffer stringBuffer = new StringBuffer();
		try {
		     bfReader = new BufferedReader(new FileReader(file));
		     String tempString = null;
		     // readLine drops line breaks, so a file with lines "a" and "b" comes back as "ab".
		     while ((tempString = bfReader.readLine()) != null) {
		    	 stringBuffer.append(tempString);
		     }
		 } catch (Exception e) {
			 // A missing or unreadable file returns whatever was read before the error, which is
			 // an empty string if nothing was read.
			 YLog.d(
						"Exception readJson:"
								+  e.getMessage());
		 }finally {
		     if (bfReader != null) {
		         try {
		        	 bfReader.close();
		         } catch (IOException e1) {
		        	 e1.printStackTrace();
		         }
		     }
		 }
		return stringBuffer.toString();
	}
	
	
	public static void writeJson(Context context,Object object, String fileName){
		BufferedWriter bfWriter = null;
		File file = new File(context.getCacheDir(),fileName+".json");
		if(!file.exists()){
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		try {
		     // FileWriter opened without append truncates the file, so each write replaces the
		     // previous content.
		     bfWriter = new BufferedWriter(new FileWriter(file));
		     bfWriter.write(object.toString());
		 } catch (IOException e) {
			 YLog.d(
						"Exception writeJson:"
								+  e.getMessage());
		 }finally {
		     if (bfWriter != null) {
		         try {
		        	 bfWriter.close();
		         } catch (IOException e1) {
		        	 e1.printStackTrace();
		         }
		     }
		 }
	}
}
