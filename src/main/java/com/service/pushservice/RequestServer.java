/*
 * Builds a request from the rows of the local app table plus device details, encrypts it with DES,
 * gzips it, posts it, then decodes the reply and broadcasts each push message to its target
 * package. setRequestBody must run before sendAndHandleRespone, because it fills zipString and
 * isHaveCustomApk, which the send step checks. The content ids of delivered messages are kept per
 * channel and phone number in a serialized map in shared preferences. Each request reports those
 * pending ids under "messages", and a success reply that lists them removes them again. A failure
 * counter in a second preferences file is reset on success and advanced modulo 3 on failure.
 */
package com.service.pushservice;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.Log;

import com.jalnenor.R;
import com.jalnenor.http.NetClient;
import com.service.log.Logger;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RequestServer
{
  private static final String TAG = "PushRequestServer";
  /**
   * Gzip bytes of the encrypted request text; it stays null until setRequestBody runs.
   */
  private byte[] zipString;
  private Context context;
  private SharedPreferences mContentIdSP;
  private SharedPreferences.Editor mContentIdEditor;
  /**
   * Replaced with a new list for each result bean whose resultcode is "0000", so it holds only the
   * last such bean's messages.
   */
  private ArrayList<PushMessageModel> pushMessageList = null;
  /**
   * Set to true only when the app table returned at least one row; sendAndHandleRespone posts
   * nothing while this is false.
   */
  private boolean isHaveCustomApk = false;
  /**
   * Preferences file and key that hold the failure counter kept by resolveRespose.
   */
  public static final String REQUEST_FAIL_RECORD = "request_fail_record";
public static final String REQUEST_FAIL_NUM = "request_fail_num";
  
  /**
   * Preferences file holding the serialized content-id map as one string under CONTENT_IDS_KEY.
   */
  public final String PUSH_CONTENT_IDS = "push_content_ids";
  public final String CONTENT_IDS_KEY = "content_ids";



  /**
   * Opens the content-id preferences once and keeps a single editor, which saveContentIdsMapToSP
   * reuses for every save.
   */
  public RequestServer(Context context)
  {
    this.context = context;
    mContentIdSP = this.context.getSharedPreferences(PUSH_CONTENT_IDS, Context.MODE_PRIVATE);
    mContentIdEditor = this.mContentIdSP.edit();
  }
  
  /**
   * Builds a JSON object with "head", "body" and "messages". Each table row adds one body entry
   * and appends its channel, package and appKey to the signing text. That row channel's saved ids
   * become "messages" entries, and the result is stored in zipString.
   */
  public void setRequestBody() {
    StringBuilder signContent = new StringBuilder();
    JSONObject requestParmeObject = new JSONObject();
    JSONArray bodyJsonArray = new JSONArray();
    JSONArray messages = new JSONArray();
    String requestParme = null;
    String screens = "";
    
    com.service.pushservice.DBHelper muserdb = new com.service.pushservice.DBHelper(context);
    Cursor cursor = muserdb.query("table_myapp", null, null, null, null);
    Logger.d(TAG, "cursor =" + cursor + "; cursor.size = " + cursor.getCount());
    // Map shape is channel to (telnumber to ids string), where the ids string holds each id
    // followed by '%', newest first, e.g. "c3%c2%"; a missing or unreadable saved map starts
    // empty.
    HashMap<String, Object> savedContentIdsMap = this.getContendIdsMapFromSP();
    if (savedContentIdsMap == null) {
      savedContentIdsMap = new HashMap<String, Object>();
    }
    if ((cursor != null) && (cursor.getCount() > 0)) {
      this.isHaveCustomApk = true;
      cursor.moveToFirst();
      for (int i = 0; i < cursor.getCount(); i++)
      {
        String userPhoneNumber = cursor.getString(cursor
            .getColumnIndex("userPhoneNumber"));
        
        // Overwritten on every row, so the head's "screen" carries the last row's value.
        screens = cursor.getString(cursor
            .getColumnIndex("screnSize"));
        
        String appKey = cursor.getString(cursor
            .getColumnIndex("appKey"));
        
        String channel = cursor.getString(cursor
            .getColumnIndex("channel"));
        
        String apkPkegName = cursor.getString(cursor
            .getColumnIndex("packageName"));

        try
        {
          JSONObject bodyJson = new JSONObject();
          bodyJson.put("telnumber", userPhoneNumber);
          bodyJson.put("package", apkPkegName);
          
          bodyJson.put("channel", channel);
          bodyJson.put("version", PhoneMessage.getPhoneVersion());
          bodyJson.put("appKey", appKey);
          bodyJsonArray.put(bodyJson);
          // Order matters for the signature: for each row in cursor order this adds channel, then
          // package, then appKey, e.g. "ch1", "p", "k" append "ch1pk".
          signContent.append(channel).append(apkPkegName).append(appKey);
          
          // If two rows share a channel, that channel's pending ids are added to "messages" once
          // per row.
          if(savedContentIdsMap.containsKey(channel))
          {
            @SuppressWarnings("unchecked")
            HashMap<String,String> channelIdsMap = (HashMap<String, String>) savedContentIdsMap.get(channel);
            Set<Entry<String, String>> entrys = channelIdsMap.entrySet();
            for (Iterator iterator = entrys.iterator(); iterator.hasNext();)
            {
              JSONObject messagItem = new JSONObject();
              Map.Entry<java.lang.String, java.lang.String> entry = (Map.Entry) iterator
                  .next();
              String key = entry.getKey();
              String value = entry.getValue();
              // Empty id strings add no message entry.
              if (TextUtils.isEmpty(value))
              {
              }
              else {
                // The trailing '%' is cut off before sending, e.g. "c3%c2%" has its last '%' at
                // index 5 and is sent as "c3%c2"; a value of just "%" gives index 0 and is
                // skipped.
                if (value.contains("%")) {
                  int lastIndexId = value.lastIndexOf("%");
                  
                  if(lastIndexId>0)
                  {
                    messagItem.put("contentIds", value.substring(0, lastIndexId));
                    messagItem.put("channel", channel);
                    messagItem.put("telnumber", key);
                    
                    messages.put(messagItem);
                  }
                }
              }
            }
          }
          
        } catch (JSONException e)
        {
          Logger.d(TAG, "request body exception ： " + e.getMessage());
        }
        // Reached even after a JSONException, so one bad row does not stop the cursor from
        // advancing.
        cursor.moveToNext();
      }
    }
    else
    {
      isHaveCustomApk = false;
    }
    Logger.d(TAG, "isHaveCustomApk = " + isHaveCustomApk);
    cursor.close();

    JSONObject headJsonObject = new JSONObject();
    // The same cstamp goes into the head and into the signature, so both must use this one value.
    String cstamp = PhoneMessage.getCstamp();
    try
    {
      headJsonObject.put("platform", PhoneMessage.getPlatform());
      headJsonObject.put("cstamp", cstamp);
      headJsonObject.put("internet", PhoneMessage.getNetworkInfo(context));
      headJsonObject.put("sysVersion", PhoneMessage.getPhoneVersion());
      headJsonObject.put("screen", screens);
      headJsonObject.put("model", PhoneMessage.getPhoneModel());
      headJsonObject.put("imsi", PhoneMessage.getIMSI(context));
      headJsonObject.put("imei", PhoneMessage.getIMEI(context));
      // The signature also depends on the current date as eight digits of year, month and day, so
      // it changes daily.
      SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
      Date date = new Date();
      String sDate = sdf.format(date);
      Logger.d(TAG, "signContent = " + signContent.toString());
      headJsonObject.put("sign",
          PhoneMessage.getSign(signContent.toString(), sDate, cstamp));
    } catch (JSONException e)
    {
      Logger.d(TAG, "request head exception ： " + e.getMessage());
    }

    try
    {
      requestParmeObject.put("head", headJsonObject);
      requestParmeObject.put("body", bodyJsonArray);
      requestParmeObject.put("messages", messages);
    } catch (JSONException e1)
    {
      e1.printStackTrace();
    }
    Logger.d(TAG, "requestParmeObject.toString() ： "
        + requestParmeObject.toString());
    try
    {
      // The JSON text is encrypted first and then compressed; sendAndHandleRespone undoes these in
      // reverse order.
      requestParme = DESUtil.encryptDES(requestParmeObject.toString(),
          "CHANGEME", "UTF-8");
      Logger.d(TAG, "requestParme =  " + requestParme);
    } catch (Exception e)
    {
      Logger.d(TAG, "encryptDES exception " + e.getMessage());
    }
    zipString = GzipUtil.compressToByte(requestParme, "UTF-8");
  }
  
  /**
   * Posts zipString only when a request was built from at least one row; the reply is unzipped,
   * decrypted and handed to resolveRespose. sendPost returns null for any status other than 200,
   * and any exception raised while decoding is caught below and only logged.
   */
  public void sendAndHandleRespone() {
    String uString = null;
    String responText = null;
    byte[] responseData;
    try
    {
      Logger.d(TAG, "zipString = " + zipString);
      if ((zipString != null) && (isHaveCustomApk)) {
        responseData = sendPost("http://203.0.113.1:8080/pushMessage", zipString);
        Logger.d(TAG, "responseData = "+responseData);
        uString = GzipUtil.uncompressToString(responseData,
            "UTF-8");
        Logger.d(TAG, "uString = " + uString);
        responText = DESUtil.decryptDES(uString, "CHANGEME",
            "UTF-8");
        Logger.d(TAG, "result2 = " + responText);
        resolveRespose(responText);
        
      }
    } catch (SocketTimeoutException e)
    {
      Logger.d(TAG, "sendAndHandleRespone --> catch SocketTimeoutException : " + e.getMessage());
      e.printStackTrace();
    } catch (Exception e)
    {
      Logger.d(TAG, "sendAndHandleRespone --> catch exception : " + e.getMessage());
    }
  }
  
  /**
   * Parses the decrypted reply. Errorcode "0000" clears the failure counter, removes the ids the
   * server confirmed, then records and broadcasts every push message in result beans with
   * resultcode "0000". Any other errorcode only advances the failure counter.
   */
  private void resolveRespose(String result) {
    JSONArray messageJsonArray = null;
    String errorcode = null;
    final SharedPreferences failNumSp = context.getApplicationContext().getSharedPreferences(
        REQUEST_FAIL_RECORD, Context.MODE_PRIVATE);
    int failNum;
    final SharedPreferences.Editor failNumEditor = failNumSp.edit();
    
    HashMap<String, Object> savedContentIdsMap = this.getContendIdsMapFromSP();
    if (savedContentIdsMap == null) {
      savedContentIdsMap = new HashMap<String, Object>();
    }
    

    JSONObject responseJsonObject;
    try
    {
      responseJsonObject = new JSONObject(result);
      errorcode = responseJsonObject.getString("errorcode");
      Logger.d(TAG, "errorcode = " + errorcode);
      if ((errorcode != null) && ("0000".equals(errorcode))) {
        failNumEditor.putInt(REQUEST_FAIL_NUM, 0);
        failNumEditor.commit();
        
        
        // Each entry echoes a contentIds string sent earlier for a channel and phone number; those
        // ids are removed from the stored string.
        if(responseJsonObject.has("messages"))
        {
            JSONArray receivedContentIdArray = responseJsonObject.getJSONArray("messages");
            Logger.d(TAG, "receivedContentIdArray : " + receivedContentIdArray.toString());
            
            /**
             * 删除已确认的contendid
             */
            for (int i = 0; i < receivedContentIdArray.length(); i++)
            {
            JSONObject messageJsonObject = null;
            String contentId = null;
            String channel = null;
            String telnumber = null;
            messageJsonObject = receivedContentIdArray.getJSONObject(i);
            contentId = messageJsonObject.getString("contentIds");
            channel = messageJsonObject.getString("channel");
            telnumber = messageJsonObject.getString("telnumber");
            HashMap<String,String> channelIdsMap = null;
            // Confirmations for a channel with no saved entry are ignored.
            if(savedContentIdsMap.containsKey(channel))
            {
              channelIdsMap = (HashMap<String, String>)savedContentIdsMap.get(channel);
              String ids =  channelIdsMap.get(telnumber);
              ids = this.deleteHaveConfirmedId(contentId,ids);
              channelIdsMap.put(telnumber, ids);
              savedContentIdsMap.put(channel, channelIdsMap);
            }
            }
            Logger.d(TAG, "delete savedContentIdsMap : " + savedContentIdsMap.toString());
            // Saved before result beans are read, so removals persist even if later parsing
            // throws.
            this.saveContentIdsMapToSP(savedContentIdsMap); 
        }

        
        
        if (responseJsonObject.has("resultBeans")) {
          messageJsonArray = responseJsonObject.getJSONArray("resultBeans");
        }
        Logger.d(TAG, "resultBeansArray.toString() = " + messageJsonArray);
        // Stops when there are no result beans or the array prints as a single null.
        if ((messageJsonArray == null) || ("[null]".equals(messageJsonArray.toString()))) {
          return;
        }
        JSONObject tempResultBeans = null;
        for (int i = 0; i < messageJsonArray.length(); i++) {
          tempResultBeans = messageJsonArray.getJSONObject(i);
          if (tempResultBeans == null) {
            return;
          }
          String resultcode = tempResultBeans.getString("resultcode");
          Logger.d(TAG, "resultcode = " + resultcode);
          String resultmsg = tempResultBeans.getString("resultmsg");
          Logger.d(TAG, "resultmsg = " + resultmsg);
          // Beans with any other resultcode are only logged and deliver nothing.
          if ((resultcode != null) && ("0000".equals(resultcode))) {
            JSONArray resultbeansArray = tempResultBeans.getJSONArray("pushmessages");
            int pushMessageSize = resultbeansArray.length();
            JSONObject messageJSONObject = null;
            pushMessageList = new ArrayList<PushMessageModel>();
            
            Logger.d(TAG, "pushMessageSize = " + pushMessageSize);
            for (int k = 0; k < pushMessageSize; k++) {
              PushMessageModel pushMessageModel = new PushMessageModel();
              messageJSONObject = resultbeansArray.getJSONObject(k);
              Log.d(TAG, "messageJSONObject =" + messageJSONObject);
              String telnumber = messageJSONObject.getString("telnumber");
              pushMessageModel.setTelnumber(telnumber);
              String channel = messageJSONObject.getString("channel");
              pushMessageModel.setChannel(channel);
              
              String contentIds = messageJSONObject.getString("contentId");
              
              // The new id is put in front of the stored string, e.g. new "c3" with stored "c2%"
              // becomes "c3%c2%", which keeps the '%'-terminated form that setRequestBody trims.
              StringBuilder confirmContentIDStr = new StringBuilder();
              confirmContentIDStr.append(contentIds).append("%");
              HashMap<String, String> channelIdsMap = null;
              if(savedContentIdsMap.containsKey(channel))
              {
                channelIdsMap = (HashMap<String, String>)savedContentIdsMap.get(channel);
                boolean isExist = channelIdsMap.containsKey(telnumber);
                if(isExist)
                {
                  confirmContentIDStr.append(channelIdsMap.get(telnumber));
                }
              }
              else
              {
                // A new channel gets a fresh inner map, which is attached to the saved map below.
                channelIdsMap = new HashMap<String, String>();
              }
              channelIdsMap.put(telnumber, confirmContentIDStr.toString());
              savedContentIdsMap.put(channel, channelIdsMap);
              
              
              pushMessageModel.setContentId(contentIds);
              pushMessageModel.setContenttitle(messageJSONObject.getString("contenttitle"));
              pushMessageModel.setContentlink(messageJSONObject.getString("contentlink"));
              pushMessageModel.setJumpClientClass(messageJSONObject.getString("jumpClientClass"));
              String packageNameStr = messageJSONObject.getString("appPackage");
              pushMessageModel.setPackageName(packageNameStr);
              pushMessageModel.setContent(messageJSONObject.getString("content"));
              pushMessageModel.setGettimes(messageJSONObject.getString("gettimes"));
              pushMessageModel.setEffectivetimes(messageJSONObject.getString("effectivetimes"));
              pushMessageModel.setProducttype(messageJSONObject.getString("producttype"));
              if(messageJSONObject.has("msgCategory"))
              {
                pushMessageModel.setMsgCategory(messageJSONObject.getString("msgCategory"));
              }
              // hasProseed is 1 only when a "proseed" object is present and is not JSON null; its
              // six fields are then copied.
              if (messageJSONObject.has("proseed")) {
                JSONObject proseeJSONObject = messageJSONObject.getJSONObject("proseed");
                Logger.d(TAG, "proseed : " + proseeJSONObject.toString());
                if ((proseeJSONObject != null) && (!proseeJSONObject.toString().equals("null"))) {
                  pushMessageModel.setHasProseed(1);
                  pushMessageModel.setWebCode(proseeJSONObject.getString("webCode"));
                  pushMessageModel.setUrl(proseeJSONObject.getString("url"));
                  pushMessageModel.setMarketingSource(proseeJSONObject.getString("marketingSource"));
                  pushMessageModel.setMarketingType(proseeJSONObject.getString("marketingType"));
                  pushMessageModel.setActCode(proseeJSONObject.getString("actCode"));
                  pushMessageModel.setId(proseeJSONObject.getString("id"));
                } else {
                  pushMessageModel.setHasProseed(0);
                }
              } else {
                pushMessageModel.setHasProseed(0);
              }
              
              // Receive time in milliseconds since the epoch, as a string.
              pushMessageModel.setTime(String.valueOf(System.currentTimeMillis()));
              Logger.d(TAG, "pushMessageModel = " + pushMessageModel.toString());
              
              // The broadcast is limited to the package named by "appPackage" and carries the
              // whole model under "messages".
              Intent intent = new Intent();
              intent.setPackage(packageNameStr);
              intent.setAction("com.service.pushservice.messagesmzone");
              intent.putExtra("messages", pushMessageModel);
              
              context.sendBroadcast(intent);

              pushMessageList.add(pushMessageModel);
            }

            Logger.d(TAG, "save savedContentIdsMap : " + savedContentIdsMap.toString());
            // Written once per bean, after all its messages have been broadcast.
            this.saveContentIdsMapToSP(savedContentIdsMap); 
          }
        }
      } else {
        Logger.d(TAG, "fail");
        failNum = failNumSp.getInt(REQUEST_FAIL_NUM, 0);
        // The counter cycles 0, 1, 2, 0, e.g. a stored 2 becomes (2+1)%3 = 0.
        failNum = (failNum+1)%3;
        failNumEditor.putInt(REQUEST_FAIL_NUM, failNum);
        failNumEditor.commit();
        Logger.d(TAG, "failNum = " + failNum);
      }
    } catch (JSONException e)
    {
      // A JSON error ends processing: broadcasts already sent stay sent, but id additions from the
      // bean in progress are not saved.
      Logger.d(TAG, "JSONException e : " + e.getMessage());
    
    }
  }

  /**
   * Scans installed packages for the given name and returns its icon as a bitmap; if none matches,
   * it decodes the app's own ic_launcher resource.
   */
  private Bitmap getAPPList(String packageName) {
    Bitmap bm = null;
    PackageManager pm = context.getPackageManager();

    List<PackageInfo> packages = pm.getInstalledPackages(0);
    Logger.d(TAG, "packages.size = " + packages.size());
    for (int i = 0; i < packages.size(); i++) {
      PackageInfo packageInfo = packages.get(i);
      String pkName = packageInfo.packageName;
      if (packageName.equals(pkName)) {
        bm = ((BitmapDrawable) packageInfo.applicationInfo.loadIcon(pm))
            .getBitmap();
        Logger.d(TAG, "bm.getWidth() = " + bm.getWidth()
            + "; bm.getHeight() = " + bm.getHeight());
        return bm;
      }

    }
    bm = BitmapFactory.decodeResource(context.getResources(),
        R.drawable.ic_launcher);
    return bm;
  }

  /**
   * Posts the raw bytes with 20-second connect and read timeouts. It returns the whole body on
   * HTTP 200 and null on any other status; IOExceptions, including SocketTimeoutException, reach
   * the caller.
   */
  public byte[] sendPost(String reqUrl, byte[] output)
      throws IOException {
    HttpURLConnection conn = null;
    InputStream is = null;
    int responseCode = -1;
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    try {
      // The address actually opened is whatever NetClient.resolveUrl returns for reqUrl.
      URL url = new URL(NetClient.resolveUrl(reqUrl));
      conn = (HttpURLConnection) url.openConnection();
      conn.setRequestMethod("POST");
      conn.setDoOutput(true);
      conn.setUseCaches(false);
      conn.setConnectTimeout(20000);
      conn.setReadTimeout(20000);
      conn.setInstanceFollowRedirects(true);
      conn.setRequestProperty("Content-Type",
          "application/x-www-form-urlencoded");
      // Asks for the connection to be closed after this one exchange.
      conn.setRequestProperty("Connection", "Close");
      conn.connect();
      DataOutputStream dataOut = new DataOutputStream(conn.getOutputStream());
      dataOut.write(output);
      dataOut.flush();
      dataOut.close();
      responseCode = conn.getResponseCode();
      Logger.d(TAG, "responseCode = " + responseCode);
      if (responseCode == HttpURLConnection.HTTP_OK) {
        byte[] buffer = new byte[1024];
        is = conn.getInputStream();
        int count = 0;
        if (is != null) {
          // Copies the body in chunks of up to 1024 bytes until read returns -1.
          while ((count = is.read(buffer, 0, buffer.length)) != -1) {
            baos.write(buffer, 0, count);
          }
        }
        return baos.toByteArray();
      } else {
        return null;
      }
    } finally {
      try {
        baos.close();
        if (null != is) {
          is.close();
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
      if (conn != null) {
        conn.disconnect();
      }
    }
  }
  
  /**
   * String.split drops trailing empty parts, so "c3%c2%" gives ["c3", "c2"].
   */
  private String[] splitContentIds(String contentIds)
  {
    return contentIds.split("%");
  }
  
  /**
   * Removes every confirmed id from the saved '%'-terminated string and returns the rest. If the
   * confirmed text is null, "null" or empty, or the saved string is empty, the saved string comes
   * back unchanged.
   */
  private String deleteHaveConfirmedId(String haveConfirmedIds,String haveSavedIds)
  {
    String[] confirmIds=null;
    String[] saveIds=null;
    if((haveConfirmedIds == null) || ("null".equals(haveConfirmedIds)) || ("".equals(haveConfirmedIds)))
    {
      confirmIds=null;
    }
    else
    {
      confirmIds = this.splitContentIds(haveConfirmedIds);
    }
    
    if(!"".equals(haveSavedIds))
    {
      saveIds=this.splitContentIds(haveSavedIds);
    }
    else
    {
      saveIds=null;
    }
    if((confirmIds != null) && (saveIds != null))
    {
      int confirmIdsLen = confirmIds.length;
      int saveIdsLen = saveIds.length;
      String result=haveSavedIds;
      String confirmedId = null;
      for(int i=0;i<confirmIdsLen;i++)
      {
        confirmedId = confirmIds[i];
        for(int j=0;j<saveIdsLen;j++)
        {
          String savedId = saveIds[j];
          if(confirmedId.equals(savedId))
          {
            // The lookbehind matches only at the start or right after '%', so whole ids are
            // removed with their '%', e.g. removing "2" from "12%2%" leaves "12%"; Pattern.quote
            // makes the id match literally.
            result = result.replaceAll("(?<![^%])" + Pattern.quote(savedId) + "%", "");
          }
        }
      }
      return result;
    }
    
    return haveSavedIds;
    
  }
  
  /**
   * Returns null when nothing has been saved yet or the stored text cannot be deserialized;
   * callers then start from an empty map.
   */
  @SuppressWarnings("unchecked")
  private HashMap<String, Object> getContendIdsMapFromSP()
  {
    HashMap<String, Object>  savedMap = null;
    ObjectInputStream objectInputStream = null;
    String content_ids = mContentIdSP.getString(CONTENT_IDS_KEY, "");
    
    try
    {
      if(!content_ids.equals(""))
      {
        objectInputStream = Utils.readObjectFromShared(content_ids);
        savedMap = (HashMap<String, Object>)objectInputStream.readObject();
      }
    } catch (Exception e)
    {
      e.printStackTrace();
    }
    return savedMap;
  }
  
  /**
   * Serializes the map to text and commits it synchronously under CONTENT_IDS_KEY, replacing the
   * previous map.
   */
  private void saveContentIdsMapToSP(HashMap<String, Object> map)
  {
    String content_ids = Utils.saveObjectToShared(map);
    mContentIdEditor.putString(CONTENT_IDS_KEY, content_ids);
    mContentIdEditor.commit();
  }
}
