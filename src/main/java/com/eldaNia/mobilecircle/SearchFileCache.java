/*
 * Builds and reloads an on-disk index of local files for search, kept in six static lists: images,
 * documents, videos, audio, zip archives and APKs. rebuildCache clears or creates every list, then
 * fills them one at a time from MediaStore queries, VideoLoader, or a recursive walk of the given
 * directory. Each list is serialized to its own file under Setting.dataPath and then cleared and
 * set to null. loadCaches later deserializes any list that is still null from those same files.
 * Every entry comes from createSearchEntity, which marks it type 3 and stores the display name and
 * path.
 */
package com.eldaNia.mobilecircle;

import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import com.google.gson.Gson;
import com.eldaNia.IconifiedText;
import com.eldaNia.Setting;
import com.eldaNia.mobilecircle.entity.SearchContentEntity;
import com.eldaNia.mobilecircle.videoloader.Video;
import com.eldaNia.mobilecircle.videoloader.VideoLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SearchFileCache {
	/**
	 * A list is null when it is not loaded; the scanners add entries only when their list is
	 * non-null.
	 */
	public static List<SearchContentEntity> apkList;
	public static List<SearchContentEntity> videoList;
	public static List<SearchContentEntity> musicList;
	public static List<SearchContentEntity> zipList;
	public static List<SearchContentEntity> docList;
	public static List<SearchContentEntity> picList;
	/**
	 * Depth of the directory scanApkFiles is in; at 50 the walk goes no deeper.
	 */
	private static int scanDepth = 0;

	/**
	 * sdCard is the root of the APK walk. Each stage has its own try so that a failure in one
	 * stage does not stop the next.
	 */
	public static void rebuildCache(Context ctx, File sdCard) {

		///////////apkList////////////////////////////
		try {
			// The rebuild start time is saved in milliseconds as a string before apkList is
			// prepared.
			Setting.putString(ctx, "SearchHistroyLastTime",
					System.currentTimeMillis() + "");

			// clear keeps the same list object for anyone who holds it, and a null list is created
			// so the scanners have somewhere to add entries.
			if (apkList != null) {
				apkList.clear();
			} else {
				apkList = new ArrayList<SearchContentEntity>();
			}
		} catch (Exception e2) {
		}

		///////////videoList////////////////////////////
		try {
			if (videoList != null) {
				videoList.clear();
			} else {
				videoList = new ArrayList<SearchContentEntity>();
			}
		} catch (Exception e2) {
		}

		///////////musicList////////////////////////////
		try {
			if (musicList != null) {
				musicList.clear();
			} else {
				musicList = new ArrayList<SearchContentEntity>();
			}
		} catch (Exception e2) {
		}

		///////////zipList////////////////////////////
		try {
			if (zipList != null) {
				zipList.clear();
			} else {
				zipList = new ArrayList<SearchContentEntity>();
			}
		} catch (Exception e2) {
		}

		///////////docList////////////////////////////
		try {
			if (docList != null) {
				docList.clear();
			} else {
				docList = new ArrayList<SearchContentEntity>();
			}
		} catch (Exception e2) {
		}

		///////////picList////////////////////////////
		try {
			if (picList != null) {
				picList.clear();
			} else {
				picList = new ArrayList<SearchContentEntity>();
			}
		} catch (Exception e2) {
		}

		// //////////////////////////////////////////////////////////////////////////////////////////
		// 扫描图片文件
		scanImages(ctx);
		// Each list is written to dataPath plus a fixed name and the _filedata suffix, the same
		// names that loadCaches reads.
		String imginfo = Setting.dataPath + "allListPic" + "_filedata";
		writeEntities(new File(imginfo), picList);

		// After writing, the list is cleared and nulled before the next scan runs, so after a
		// normal rebuild every list is null and must be reloaded with loadCaches.
		try {
			if (picList != null) {
				picList.clear();
				picList = null;
			}
		} catch (Exception e2) {
		}

		// //////////////////////////////////////////////////////////////////////////////////////////
		// 扫描文档文件
		scanDocuments(ctx);
		String docinfo = Setting.dataPath + "allListDoc" + "_filedata";

		writeEntities(new File(docinfo), docList);

		try {
			if (docList != null) {
				docList.clear();
				docList = null;
			}
		} catch (Exception e2) {
		}

		// //////////////////////////////////////////////////////////////////////////////////////////
		// 扫描视频文件
		scanVideos(ctx);
		String vedioinfo = Setting.dataPath + "allListVedio" + "_filedata";
		writeEntities(new File(vedioinfo), videoList);

		try {
			if (videoList != null) {
				videoList.clear();
				videoList = null;
			}
		} catch (Exception e2) {
		}

		// //////////////////////////////////////////////////////////////////////////////////////////
		// 扫描音频文件
		scanAudioFiles(ctx);
		String musicinfo = Setting.dataPath + "allListMusic" + "_filedata";

		writeEntities(new File(musicinfo), musicList);

		try {
			if (musicList != null) {
				musicList.clear();
				musicList = null;
			}
		} catch (Exception e2) {
		}

		// //////////////////////////////////////////////////////////////////////////////////////////
		// 扫描压缩文件
		scanZipFiles(ctx);
		String zipinfo = Setting.dataPath + "allListZip" + "_filedata";
		writeEntities(new File(zipinfo), zipList);

		try {
			if (zipList != null) {
				zipList.clear();
				zipList = null;
			}
		} catch (Exception e2) {
		}

		// The APK walk runs last, and its handler also catches StackOverflowError because the walk
		// recurses through the directory tree.
		try {

			// //////////////////////////////////////////////////////////////////////////////////////////
			// 扫描apk文件
			scanApkFiles(ctx, sdCard);
			String apkinfo = Setting.dataPath + "allListApk" + "_filedata";
			writeEntities(new File(apkinfo), apkList);

			if (apkList != null) {
				apkList.clear();
				apkList = null;
			}

		} catch (Exception | StackOverflowError e1) {

		}
	}

	/**
	 * Replaces the file with a Java-serialized copy of the list; if writing fails, the error is
	 * printed and the recreated file may be left empty.
	 */
	public static void writeList(File file, List list) {

		FileOutputStream fos;
		try {

			if (file.exists()) {
				file.delete();
			}

			if (!file.exists()) {
				file.createNewFile();
			}

			 fos = new FileOutputStream(file);

			ObjectOutputStream oos;
			oos = new ObjectOutputStream(fos);

			oos.writeObject(list);

			oos.close();
			fos.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (StreamCorruptedException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same write as writeList, but typed for search entities; a non-serializable element raises an
	 * exception that is printed here.
	 */
	public static void writeEntities(File file, List<SearchContentEntity> list) {

		FileOutputStream fos;
		try {

			if (file.exists()) {
				file.delete();
			}

			if (!file.exists()) {
				file.createNewFile();
			}

			 fos = new FileOutputStream(file);

			ObjectOutputStream oos;
			oos = new ObjectOutputStream(fos);

			oos.writeObject(list);

			oos.close();
			fos.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (StreamCorruptedException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns null when the file is absent or cannot be read or deserialized, otherwise the stored
	 * object cast to ArrayList with its element types unchecked.
	 */
	public static List readList(File file) {

		FileInputStream fis;

		ArrayList list = null;
		if (!file.exists()) {
			return list;
		}

		try {
			fis = new FileInputStream(file);

			ObjectInputStream ois = new ObjectInputStream(fis);

			list = (ArrayList) ois.readObject();

			ois.close();
			fis.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return list;
	}

	/**
	 * Reads a file written by writeEntities; a null return is what loadCaches stores, so that list
	 * stays null and a later call tries again.
	 */
	public static List<SearchContentEntity> readEntities(File file) {

		FileInputStream fis;

		ArrayList list = null;
		if (!file.exists()) {
			return list;
		}

		try {
			fis = new FileInputStream(file);

			ObjectInputStream ois = new ObjectInputStream(fis);

			list = (ArrayList) ois.readObject();

			ois.close();
			fis.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return list;
	}

	/**
	 * Reads a file written through saveIconifiedList and returns null when it is absent or
	 * unreadable.
	 */
	public static List<IconifiedText> readIconifiedList(File file) {

		FileInputStream fis;

		ArrayList list = null;
		if (!file.exists()) {
			return list;
		}

		try {
			fis = new FileInputStream(file);

			ObjectInputStream ois = new ObjectInputStream(fis);

			list = (ArrayList) ois.readObject();

			ois.close();
			fis.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return list;
	}

	/**
	 * Saves to Setting.dataPath plus fileName; ctx plays no part in the path, and any exception is
	 * swallowed.
	 */
	public static void saveIconifiedList(Context ctx, String fileName,
			List<IconifiedText> list) {

		try {
			File listFile = null;
			listFile = new File(Setting.dataPath + fileName);

			writeList(listFile, list);
		} catch (Exception e) {
		}
	}

	/**
	 * Loads from the same path that saveIconifiedList uses; the result is null when the file is
	 * missing or unreadable.
	 */
	public static List<IconifiedText> loadIconifiedList(Context ctx,
			String filename) {

		List<IconifiedText> list = null;
		try {

			list = readIconifiedFile(Setting.dataPath + filename);
		} catch (Exception e1) {
		}

		return list;
	}

	/**
	 * Wraps the path in a File and delegates to readIconifiedList, turning any exception into a
	 * null result.
	 */
	private static List<IconifiedText> readIconifiedFile(String path) {
		List<IconifiedText> list = null;
		try {

			File listFile = null;
			listFile = new File(path);

			list = readIconifiedList(listFile);
		} catch (Exception e) {
		}

		return list;

	}

	/**
	 * Only lists that are still null are read, so lists already in memory are kept; a list whose
	 * file is missing stays null.
	 */
	public static void loadCaches(Context ctx) {
		if (docList == null) {
			String docinfo = Setting.dataPath + "allListDoc" + "_filedata";
			docList = readEntities(new File(docinfo));
		}

		if (videoList == null) {
			String vedioinfo = Setting.dataPath + "allListVedio" + "_filedata";
			videoList = readEntities(new File(vedioinfo));
		}

		if (musicList == null) {
			String musicinfo = Setting.dataPath + "allListMusic" + "_filedata";
			musicList = readEntities(new File(musicinfo));
		}

		if (zipList == null) {
			String zipinfo = Setting.dataPath + "allListZip" + "_filedata";
			zipList = readEntities(new File(zipinfo));
		}	
		
		if (picList == null) {
			String imginfo = Setting.dataPath + "allListPic" + "_filedata";
			picList = readEntities(new File(imginfo));
		}

		if (apkList == null) {
			String appinfo = Setting.dataPath + "allListApk" + "_filedata";
			apkList = readEntities(new File(appinfo));
		}

		parseList("");
	}

	/**
	 * Deserializes a JSON array into a list through Gson and SearchListTypeToken; a null string or
	 * any parse failure returns null.
	 */
	private static <T> List<T> parseList(String json) {
		if (json != null) {
			try {
				Gson gson = new Gson();
				Type type = new SearchListTypeToken().getType();
				List<T> list = new ArrayList<T>();
				list = gson.fromJson(json, type);
				return list;
			} catch (Exception e) {
			}
		}
		return null;
	}

	/**
	 * Drops all six lists so the next loadCaches reads them all from disk again; clear runs first
	 * so other holders of the same list object see it empty.
	 */
	public static void clearCaches() {
		
		try {
			
			if(apkList != null){
				apkList.clear();
				apkList = null;
			} 
			
			if(videoList != null){
				videoList.clear();
				videoList = null;
			}
			
			if(musicList != null){
				musicList.clear();
				musicList = null;
			}
			
			if(zipList != null){
				zipList.clear();
				zipList = null;
			}

			if(docList != null){
				docList.clear();
				docList = null;
			}

			if(picList != null){
				picList.clear();
				picList = null;
			}
		} catch (Exception e) {
			
		}
		
	}

	/**
	 * 扫描zip格式的压缩文件
	 * 
	 * @param ctx
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private static void scanZipFiles(Context ctx) {

		// Queries the MediaStore Files table for rows whose MIME type is application/zip, in
		// ascending modification time, and keeps only paths that still exist.
		try {
			ContentResolver cr = ctx.getContentResolver();
			Uri baseUri = MediaStore.Files.getContentUri("external");

			String mimeType = "application/zip";
			String selection = MediaStore.Files.FileColumns.MIME_TYPE + "=?";
			String[] selectionArgs = new String[] { mimeType };
			String sortOrder = MediaStore.Files.FileColumns.DATE_MODIFIED;
			Cursor cursor = cr.query(baseUri, null, selection, selectionArgs,
					sortOrder);

			while (cursor.moveToNext()) {
				String filePath = cursor.getString(cursor
						.getColumnIndex(MediaStore.Files.FileColumns.DATA));
				String fileTitle = cursor.getString(cursor
						.getColumnIndex(MediaStore.Files.FileColumns.TITLE));

				java.io.File sqlFile = new java.io.File(filePath);
				// MediaStore rows can outlive their files, so paths missing from disk are skipped.
				if (!sqlFile.exists()) {
					continue;
				}

				SearchContentEntity entity = createSearchEntity(ctx, fileTitle,
						sqlFile.getPath());

				if (zipList != null)
					zipList.add(entity);
			}
			try {
				cursor.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 扫描手机音频文件
	 * 
	 * @param ctx
	 */
	public static void scanAudioFiles(Context ctx) {

		// Reads every external audio row, ordered by TITLE_KEY, and keeps those whose file exists;
		// the title column is fetched with getColumnIndexOrThrow, so a missing column ends the
		// scan through the catch.
		try {
			ContentResolver cr = ctx.getContentResolver();

			Cursor cursor = cr.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
					null, null, null, MediaStore.Audio.Media.TITLE_KEY);

			while (cursor.moveToNext()) {
				// 音频全路径
				String fullPath = cursor.getString(cursor
						.getColumnIndex(MediaStore.Audio.Media.DATA));
				java.io.File file = new java.io.File(fullPath);
				// 文件名
				String title = cursor.getString(cursor
						.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE));

				if (file.exists()) {
					SearchContentEntity entity = createSearchEntity(ctx, title,
							file.getPath());

					if (musicList != null)
						musicList.add(entity);
				}
			}
			try {
				cursor.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 遍历手机视频
	 * 
	 * @param ctx
	 */
	public static void scanVideos(Context ctx) {
		// Videos come from VideoLoader rather than a direct query, and only entries whose path
		// still exists are kept.
		try {
			VideoLoader videoLoader = new VideoLoader(ctx);
			List<Video> videos = videoLoader.loadVideos();
			if (videos != null && videos.size() > 0) {
				for (Video video : videos) {
					java.io.File file = new java.io.File(video.getPath());
					String title = video.getTitle();
					if (file.exists()) {
						SearchContentEntity entity = createSearchEntity(ctx,
								title, file.getPath());

						if (videoList != null)
							videoList.add(entity);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 扫描手机图片
	 * 
	 * @param ctx
	 */
	public static void scanImages(Context ctx) {

		// Selects JPEG and PNG images by MIME type, oldest modification first; other image formats
		// are left out.
		try {
			ContentResolver cr = ctx.getContentResolver();
			Uri baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

			String mimeType = "image/jpeg";// 可修改，如“image/png”
			String mimeType2 = "image/png";
			String selection = MediaStore.Images.ImageColumns.MIME_TYPE
					+ "=? or " + MediaStore.Images.ImageColumns.MIME_TYPE
					+ "=?";
			String[] selectionArgs = new String[] { mimeType, mimeType2 };
			String sortOrder = MediaStore.Images.ImageColumns.DATE_MODIFIED;
			Cursor cursor = cr.query(baseUri, null, selection, selectionArgs,
					sortOrder);

			while (cursor.moveToNext()) {
				// 数据库中的文件路径
				String filePath = cursor.getString(cursor
						.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
				String fileTitle = cursor.getString(cursor
						.getColumnIndex(MediaStore.Images.ImageColumns.TITLE));

				java.io.File sqlFile = new java.io.File(filePath);
				if (!sqlFile.exists()) {
					continue;
				}

				SearchContentEntity entity = createSearchEntity(ctx, fileTitle,
						sqlFile.getPath());

				if (picList != null)
					picList.add(entity);
			}

			try {
				cursor.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 遍历手机APK文件
	 * 
	 * @param ctx
	 * @param directory
	 *            ：手机SD卡
	 */
	private static void scanApkFiles(Context ctx, java.io.File directory) {
		// A file is added when its name ends in .apk in any letter case, it exists, and it is
		// non-empty. A directory is entered only while scanDepth is below 50, so the walk goes at
		// most 50 levels below sdCard.
		try {
			if (directory.isFile()) {// 遍历到apk文件
				String filename = directory.getName();
				String filePath = directory.getAbsolutePath();

				if (filename.toLowerCase().endsWith(".apk")
						&& directory.exists() && directory.length() > 0) {
					SearchContentEntity entity = createSearchEntity(ctx,
							filename, filePath);

					if (apkList != null)
						apkList.add(entity);
				}

			} else if (directory.isDirectory()) {// 遍历到文件夹
				if (scanDepth >= 50) {
					return;
				}
				// The depth is raised before the children are visited and lowered after, so it
				// tracks only the current path; each child's own catch keeps one bad entry from
				// ending the loop.
				scanDepth++;
				// 遍历SD卡中的文件目录
				java.io.File[] files = directory.listFiles();
				if (files != null && files.length > 0) {
					for (java.io.File file : files) {
						scanApkFiles(ctx, file);// 递归调用
					}
				}
				scanDepth--;
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 手机存储卡文档
	 * 
	 * @param ctx
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public static void scanDocuments(Context ctx) {
		// Selects plain text, PDF, Word and text/txt files through a literal IN clause on
		// mime_type, oldest first, keeping rows whose file exists.
		try {
			ContentResolver cr = ctx.getContentResolver();
			Uri baseUri = MediaStore.Files.getContentUri("external");

			String mimeType = "text/plain";
			String mimeType1 = "application/pdf";
			String mimeType2 = "application/msword";
			String mimeType3 = "text/txt";
			String selection = "mime_type in ('" + mimeType + "','" + mimeType1
					+ "', '" + mimeType2 + "', '" + mimeType3 + "')";
			String sortOrder = MediaStore.Files.FileColumns.DATE_MODIFIED;
			Cursor cursor = cr.query(baseUri, null, selection, null, sortOrder);

			while (cursor.moveToNext()) {
				String filePath = cursor.getString(cursor
						.getColumnIndex(MediaStore.Files.FileColumns.DATA));
				java.io.File sqlFile = new java.io.File(filePath);
				String fileTitle = cursor.getString(cursor
						.getColumnIndex(MediaStore.Files.FileColumns.TITLE));

				if (!sqlFile.exists()) {
					continue;
				}

				SearchContentEntity entity = createSearchEntity(ctx, fileTitle,
						sqlFile.getPath());

				if (docList != null)
					docList.add(entity);
			}

			try {
				cursor.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 创建需要搜索的项
	 * 
	 * @param ctx
	 * @param showname
	 * @param path
	 * @return
	 */
	public static SearchContentEntity createSearchEntity(Context ctx,
			String showname, String path) {
		// Every entry gets type 3 and a FileInfo holding the display name and path; its category
		// comes only from which list holds it.
		NewSearchCenter.FileInfo info = new NewSearchCenter.FileInfo();
		info.path = path;
		info.showName = showname;

		SearchContentEntity entity = new SearchContentEntity();
		entity.setType(3);
		entity.setFileInfo(info);
		return entity;
	}

}
