package mm.purchasesdk.data;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import mm.purchasesdk.protocol.AuthRequest;
import mm.purchasesdk.protocol.BaseResponse;
import mm.purchasesdk.util.AppConfig;
import mm.purchasesdk.util.Logger;

public class AssetCopyrightSource implements CopyrightSource {
    private static final String TAG=AssetCopyrightSource.class.getSimpleName();
    public static  String readMmiapXml(){
        return readResource("mmiap.xml", AppConfig.getContext());
    }
    
    public static  String readVersion(Context context){
        return readResource("VERSION", context);
    }

    /**
     * Returns null when the resource cannot be found or when reading it throws an IOException.
     * Otherwise it returns the text that was read.
     */
    public static  String readResource(String resourceName, Context context) {
        String result = null;
        
        // The lookup goes through the class loader of the context's runtime class, so resourceName
        // is a class-path resource name.
        InputStream stream = context.getClass().getClassLoader().getResourceAsStream(resourceName);
        
        if (stream == null) {
            Logger.error(TAG, "failed to find resource file("+ resourceName +"}");
            return result;
        }
        
     
             StringBuilder builder = new StringBuilder();
             BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
             
             try {
                // Reading continues only while the reader reports that input is ready. readLine
                // drops line terminators, so the lines "a" and "b" come back as "ab".
                while (reader.ready()) {
                     builder.append(reader.readLine());
                 }
                 
                 reader.close();
            } catch (IOException e) {
                Logger.error(TAG, "failed to read resource file("+resourceName+")");
                return result;
            }
             
             Logger.debug(TAG, "file content->" + builder.toString());
             result= builder.toString();
         
        return result;
    }
    
    /**
     * This source does no order lookup or authorization, so it returns fixed null or false
     * results.
     */
    @Override
    public String queryOrderId(BaseResponse orderResp) {
        return null;
    }

    @Override
    public boolean checkAuth(AuthRequest authRequest, BaseResponse response) {
        return false;
    }

    @Override
    public String fetchAuthResponse(AuthRequest authRequest,
            BaseResponse response) {
        return null;
    }

    /**
     * Of the interface methods, only this one returns data here.
     */
    @Override
    public String getCopyright() {
        return AssetCopyrightSource.readResource("CopyrightDeclaration.xml", AppConfig.getContext());
    }
}
