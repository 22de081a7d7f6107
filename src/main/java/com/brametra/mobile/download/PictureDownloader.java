/*
 * Downloads a batch of pictures over HTTP into a temp folder under the images directory, and
 * replaces the saved pictures only when every download in the batch succeeds. start empties the
 * temp folder and resolves each URL against baseUrl. It then calls downloadFile for each entry,
 * which opens a ranged GET through createConnection and streams the body to disk in
 * handleConnection. The first failure empties the temp folder and ends the batch. On success the
 * old saved files are deleted and the temp files are renamed into the images directory.
 */
package com.brametra.mobile.download;

import com.brametra.mobile.AppRuntime;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

import org.ixvarex.env.app.log.AppLogger;

public class PictureDownloader {
	private final String saveDir = AppRuntime.imagesDir;
	private final String tempDir = AppRuntime.imagesDir+"/temp";
	/**
	 * Inclusive byte bounds on the expected picture size, checked in handleConnection.
	 */
	private final int minSize = 1024;
	private final int maxSize = 1024000;
	private final int bufferSize = 1024;
	
	private String baseUrl; 
	private String[] urls;
	private String[] fileNames;
	/**
	 * Cached at construction, so urls must be non-null, and fileNames must have at least this many
	 * entries because start indexes both arrays with the same i.
	 */
	private int urlCount;
	
	public PictureDownloader(String baseUrl, String[] urls, String[] fileNames) {
		this.baseUrl = baseUrl;
		this.urls = urls;
		this.fileNames = fileNames;
		this.urlCount = this.urls.length;
	}
	
	private HttpURLConnection createConnection(String uri, int startPos) throws IOException {
		URL url = new URL(uri);
		AppLogger.debug("PictureDownloader", "create_connection() 下载图片url="+uri);
		
		HttpURLConnection connection = (HttpURLConnection)url.openConnection();
		connection.setAllowUserInteraction(true);
		connection.setDoInput(true);
		connection.setConnectTimeout(5000);
		connection.setRequestMethod("GET");
		connection.setRequestProperty("accept", "*/*");
		connection.setRequestProperty("Accept-Language","zh-CN");
		connection.setRequestProperty("X-Online-Host", "www.vendor.example");
		connection.setRequestProperty("User-Agent", "vendor");
		connection.setRequestProperty("Proxy-Connection", "keep-alive");

		// startPos is always 0 here, so this requests the whole body, and the server may answer
		// 200 or 206.
		connection.setRequestProperty("RANGE", "bytes=" + startPos + "-");
		connection.connect();
		
		return connection;
	}
	
	private void copyStreamToFile(InputStream stream, RandomAccessFile file) { 
		try {
			byte[] buffer = new byte[bufferSize];
			int size = 0;
			// read returns -1 only at end of stream, so every chunk read before that is written at
			// the file's current position.
			while ((size = stream.read(buffer)) > -1) {
				file.write(buffer, 0, size);
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			AppLogger.errorException("PictureDownloader", e);
		} catch (IOException e) {
			e.printStackTrace();
			AppLogger.errorException("PictureDownloader", e);
		} finally {
			try {
				file.close();
				stream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	private boolean ensureFolderExists(String folder) {
		boolean bRet = true;
		if(folder==null || folder.equals("")){
			AppLogger.error("PictureDownloader", "isFolderExists() 判断文件是否存在，输入的文件夹地址为空");
			return false;
		}
		File target = new File(folder);  
        // An existing folder is emptied of plain files, so stale files from an earlier batch are
        // not moved along with the new ones.
        if (!target.exists()) {
            if (!target.mkdirs()) {
                bRet = false;
            }
        }else{
        	//删除该文件目录下的文件
        	deleteFiles(folder);
        }
		return bRet;
	}
	
	private boolean handleConnection(HttpURLConnection connection,
									 String file,
									 int startPos) throws IOException {
		if (connection.getResponseCode() == 200
				|| connection.getResponseCode() == 206) {
			
			InputStream stream = connection.getInputStream();
					
			// Example: a 2048-byte body at startPos 0 gives 2048, which is within 1024..1024000.
			// If the server sends no length, getContentLength returns -1, so totalSize falls below
			// minSize and the picture is rejected.
			int totalSize = connection.getContentLength() + startPos;

			File dir = new File(tempDir); 
			  if (!dir.exists()) { // 如果文件夹不存在，则新建文件夹
			   dir.mkdirs(); 
			  }
			File destFile = new File(tempDir, file);
			// Recreating the file makes the length check below count only the bytes written by
			// this download.
			if(destFile.exists())
				destFile.delete();
			
			destFile.createNewFile();
			RandomAccessFile raf = new RandomAccessFile(tempDir+"/"+file, "rw");
			raf.seek(startPos);
			// only pictures within the size bounds are saved
			if(totalSize>=minSize && totalSize<=maxSize){
				copyStreamToFile(stream, raf);
				// A stream that ends early, for example after 1500 of 2048 bytes, leaves a shorter
				// file and returns false.
				return destFile.length() == totalSize;
			}else{
				// Rejected sizes fall through to return false, which aborts the whole batch in
				// start.
				raf.close();
				stream.close();
				connection.disconnect();
			}
		}else{
			AppLogger.error("PictureDownloader", "handle_connection() 请求图片异常，code="+connection.getResponseCode());
		}
		return false;
	}
	
	// 删除文件夹下面的所有文件
	private void deleteFiles(String folder) {
		if(folder==null || folder.equals("")){
			AppLogger.error("PictureDownloader", "deleteFiles() 输入的文件夹地址为空dir="+folder);
			return;
		}
		File folderFile = new File(folder);
		if (!folderFile.exists()) {
			AppLogger.error("PictureDownloader", "deleteFiles() 输入的文件夹dir="+folder+"不存在！");
			return;
		}
		File[] files = folderFile.listFiles();
		if (files == null || files.length == 0) {
			return;
		}
		// Only plain files are removed; subdirectories and their contents stay.
		for (File f : files) {
			if (f.isFile()) {
				String path = f.getPath();
				try {
					(new File(path)).delete();
					AppLogger.debug("PictureDownloader", "deleteFiles() 删除="+path);
				} catch (Exception e) {
					e.printStackTrace();
					AppLogger.errorException("PictureDownloader", e);
				}
			}
		}
	}
	
	private boolean downloadFile(String uri, String file){
		boolean bRet = false;
		AppLogger.debug("PictureDownloader", "downloadFile() uri="+uri+", fileName="+file);
		if(uri!=null && !uri.equals("")){
			try {
				int startPos = 0;
				HttpURLConnection con = createConnection(uri, startPos);
				
				bRet = handleConnection(con, file, startPos);
			} catch (FileNotFoundException e) {
				bRet = false;
				AppLogger.errorException("PictureDownloader", e);
			} catch (IOException e) {
				bRet = false;
				AppLogger.errorException("PictureDownloader", e);
			} catch (Exception e) {
				bRet = false;
				AppLogger.errorException("PictureDownloader", e);
			}
		}else{
			AppLogger.error("PictureDownloader", "downloadFile() 输入的地址为空uri="+uri);
		}
		return bRet;
	}
	
	public void moveFiles(String oldFolder, String newFolder) {
		if(oldFolder==null || oldFolder.equals("") || newFolder==null || newFolder.equals("")){
			return;
		}
		File dir1 = new File(oldFolder);
		if (!dir1.exists()) {
			dir1.mkdirs(); 
		}
		
		File dir = new File(newFolder);
		if (!dir.exists()) {
			dir.mkdirs(); 
		}
		
		int fileCount = 0;
		File[] files = dir1.listFiles();
		for(int i=0; i<files.length; i++) {
			File f = files[i];
			if(f.isFile()) {
				// The moved file keeps its name, so a file with the same name in the target folder
				// would collide.
				File f2 = new File(newFolder + "/" + f.getName());
				f.renameTo(f2);
				fileCount++;
			}
		}
		
		AppLogger.debug("PictureDownloader", "moveFiles() 移动了 " + fileCount + " 个文件");
	}
	
	public boolean start(){
		ensureFolderExists(tempDir);
		boolean bRet = true;
		for(int i=0; i<urlCount && bRet; i++) {
			String url = urls[i];
			if(!urls[i].startsWith("http://")){
				url = baseUrl + urls[i];
			}
			
			bRet = downloadFile(url, fileNames[i]);
			AppLogger.debug("PictureDownloader", "start() 开始下载图片="+url);
			if(!bRet) {
				deleteFiles(tempDir);
				AppLogger.error("PictureDownloader", "start() 下载图片图片失败url="+url+", 退出下载任务");
				break;
			}
		}
		
		// With an empty urls array the loop never runs and bRet stays true, so the saved pictures
		// are deleted and replaced by an empty temp folder.
		if(bRet) {
			deleteFiles(saveDir);
			moveFiles(tempDir, saveDir);
		}
		return bRet;
	}
	
}
