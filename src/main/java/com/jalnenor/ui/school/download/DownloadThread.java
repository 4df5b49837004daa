/*
 * Downloads one contiguous byte block of a file over HTTP range requests and writes it into the
 * target file at that block's offset. The constructor fixes the block from the thread number and
 * block size. run() loads any saved progress record from DownloadDao, reports those bytes to
 * FileDownloader, seeks past them and requests only the remaining range. Each chunk read is
 * written to the file and added to the downloader's total, and it is also saved to the record when
 * setUpdateRecord(true) was called. All record access is synchronized on one shared string-literal
 * lock.
 */
package com.jalnenor.ui.school.download;

import android.content.Context;
import android.util.Log;

import com.jalnenor.http.NetClient;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/** 
 * 下载线程
 */
public class DownloadThread extends Thread {
	private Context context;
	private FileDownloader downloader;
	private String url;
	

	private File file;
	private int startPosition; //线程开始下载的起始位置
	private int endPosition; //线程结束下载的结束位置
	private DownloadDao dao;
	private int threadNo;
	/**
	 * Set to true only inside run(), when the block's byte count is reached; it stays false on
	 * pause, a non-206 reply or an exception.
	 */
	private Boolean finish=false; //检查此线程是否下载完毕
	private boolean updateRecords;//是否需要更新下载记录
	/**
	 * Checked before every read, so a pause takes effect after the chunk in progress is written.
	 */
	private Boolean pause=false;
	
	public DownloadThread(Context context, FileDownloader downloader, String url, File file, int block, int defaultThreadId) {
		this.context=context;
		this.downloader = downloader;
		this.url = url;
		this.file = file;
		this.threadNo= defaultThreadId;
		// The end position is inclusive; for example, block 1000 and thread 2 give bytes 2000 to
		// 2999.
		this.startPosition = defaultThreadId*block; //第一个线程开始位置从ID为零的线程来设置 
		this.endPosition = (defaultThreadId + 1) * block - 1; 
		 
	 
		
	}
	 

	public void run() {
		try {
		 
			// Each thread opens its own file handle, so its seek does not move other threads'
			// write positions; "rwd" writes content to storage on each write.
			RandomAccessFile raf = new RandomAccessFile(file, "rwd");
			dao = new DownloadDao(context);
		 
			DownloadRecord records = dao.getRecord(url, threadNo);
			int currentLength = 0;	      //该线程已经下载的长度	
		    if (records!=null) {
				currentLength = records.getDownloadLength();
				// Resumed bytes are counted into the shared total so that progress includes
				// earlier sessions.
				downloader.addDownloaded(currentLength); //加到下载成功文件的进度
				log("线程"+Integer.toString(threadNo)+"存在记录"+Integer.toString(currentLength));
			} else {
				// String literals are interned, so every block synchronized on this literal, in
				// any thread, shares the same lock.
				synchronized ("访问") { //加线程锁，插入新的下载记录
					dao.insertRecord(url, threadNo, currentLength);
					log("线程"+Integer.toString(threadNo)+"不存在记录");
				}
			}
		 
			raf.seek(startPosition + currentLength);  //对于重新下载移动位置指针,从文件开始位置跟据下载记录移动到下次开始位置
		 	// The block counts as done when currentLength equals the block length or is one short
		 	// of it; for example, start 2000, end 2999 and length 1000 give 3000 == 3000.
		 	if(endPosition+1==startPosition+currentLength||endPosition==startPosition+currentLength){//对于重新下载和续传如果下载完成，提示下载完成
		 		log(Integer.toString(endPosition)+"endPosition");
		 		log(Integer.toString(startPosition)+"startPosition");
		 		log(Integer.toString(currentLength)+"downloadLength");
		 		this.finish=true;
		 		log("线程："+Integer.toString(threadNo)+" 曾成功下载");
		 		return;
		 	}
			URL urll=new URL(NetClient.resolveUrl(url));
			HttpURLConnection conn = (HttpURLConnection) urll.openConnection();
			conn.setConnectTimeout(3*1000);
			conn.setRequestMethod("GET");
			// A thread resumed with 400 bytes on block 2000 to 2999 sends "bytes=2400-2999".
			conn.setRequestProperty("Range", "bytes="+ (startPosition + currentLength) + "-" + endPosition);
			// Only a 206 partial reply is used; a plain 200 full-body reply goes to the else
			// branch and nothing is written.
			if (conn.getResponseCode()==206) { // 206： 请求部分资源返回码
				InputStream inputStream = conn.getInputStream();
				int len = -1;
				byte[] buffer=new byte[1024];
				while( !pause && ((len = inputStream.read(buffer)) != -1)){
					raf.write(buffer, 0, len);

					
					downloader.addDownloaded(len); //把缓存数据写入到文件，把每次下载的累计到已下载成功的总长度中
					currentLength = currentLength + len;  
				
					synchronized ("访问") { //多个线程同步
						// Without this flag the stored record keeps its earlier length, and a
						// restart resumes from that point.
						if(updateRecords){//修改记录进度
							Log.i("database", "database-update");
							dao.updateRecord(url, threadNo, currentLength);
						}
					}
				}
				//如果已下载的等于每个线程下载的长度
				if (endPosition+1==startPosition+currentLength||endPosition==startPosition+currentLength){
					log(Integer.toString(endPosition)+"endPosition");
					log(Integer.toString(startPosition)+"startPosition");
					log(Integer.toString(currentLength)+"downloadLength");
					this.finish=true;
					log("线程："+Integer.toString(threadNo)+" 下载完毕");
				} else {
					log(Integer.toString(endPosition)+"endPosition");
					log(Integer.toString(startPosition)+"startPosition");
					log(Integer.toString(currentLength)+"downloadLength");
					log("线程："+Integer.toString(threadNo)+" 未下载完！");
				}
			}else{
				log(conn.getResponseMessage());
				log(Integer.toString(conn.getResponseCode()));
				log("擦,线程："+Integer.toString(threadNo)+" 没开始下载");
			}
		} catch (Exception e) { 
			e.printStackTrace();
		}
	}
	
	/**
	 * 下载是否完成
 	 */
	public Boolean isFinished(){
		return finish;
	}
	
	public void pause(){
		pause=true;
	}
	/**
	 * Uses the dao created in run(), so it must be called only after run() has started.
	 */
	public void deleteRecord(){
		synchronized ("访问") { //多个线程同步
			dao.deleteRecord(url, threadNo);
		}
	}
	private void log(String str){
		Log.d("DownloadThrea",str);
	}

	public void setUpdateRecord(boolean updateRecords) {
		this.updateRecords=updateRecords;
	}
	
}
