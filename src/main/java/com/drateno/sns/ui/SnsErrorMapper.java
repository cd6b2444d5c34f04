/*
 * Maps SDK error codes to share results: 0, 10101→2, 10103→1, others→3.
 */
package com.drateno.sns.ui;

public class SnsErrorMapper {
	public static int mapErrorCode(int errorCode){
	    if(errorCode == 0){
		return 0;
	    }else if(errorCode == 10101){
		return 2;
	    }else if(errorCode == 10103){
		return 1;
	    }else{
		return 3;
	    }
	}
}
