/*
 * No-op defaults for setting a push alias and tag set, for channels to override.
 */
package com.drateno.sdk.adapter.function;

import android.content.Context;

import java.util.Set;

public class PushAdapterBase{
	//上传alias及tags
	public void setAlias(Context context, String alias){
		
	};
	
	public void setTags(Context context, Set<String> tags){
		
	};
	
}
