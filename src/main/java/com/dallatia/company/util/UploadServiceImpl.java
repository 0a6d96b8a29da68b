/*
 * Posts one local file as a multipart form upload and returns the file URL from the server's JSON
 * reply. uploadFile runs post on a new thread and waits on the FutureTask until it finishes,
 * returning post's result, or null if post throws. post writes one part header, the file bytes and
 * the closing boundary. It then needs HTTP 200 and a reply whose code matches the expected value
 * and which has a url field.
 */
package com.dallatia.company.util;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/**
 * 上传一张本地图片到服务器（multipart，文件放在 file 部分），返回服务器上这张图片的地址，失败返回 null。
 * 调用方在界面线程上同步调用，所以请求放在另一个线程里做，这里等它结束。
 */
public class UploadServiceImpl {
	private static final String UPLOAD_URL = "http://203.0.113.10/front/upload/uploadFile.action";
	private static final String BOUNDARY = "----UploadBoundary7MA4YWxkTrZu0gW";

	public String uploadFile(final String localPath, Context context, final String fileName) {
		FutureTask<String> task = new FutureTask<String>(new Callable<String>() {
			@Override
			public String call() throws Exception {
				return post(localPath, fileName);
			}
		});
		new Thread(task).start();
		try {
			// Any exception from post reaches here wrapped by the task and turns into null.
			return task.get();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private String post(String localPath, String fileName) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(UPLOAD_URL).openConnection();
		try {
			// Allows 15 s to connect and 30 s for each read.
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
			OutputStream out = conn.getOutputStream();
			// The part header ends with a blank line (\r\n\r\n) before the file bytes begin.
			out.write(("--" + BOUNDARY + "\r\n"
					+ "Content-Disposition: form-data; name=\"file\"; filename=\"" + fileName + "\"\r\n"
					+ "Content-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
			InputStream in = new FileInputStream(new File(localPath));
			try {
				copy(in, out);
			} finally {
				in.close();
			}
			// The closing delimiter is the boundary followed by two dashes; the CRLF in front of
			// it ends the file data.
			out.write(("\r\n--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
			out.close();
			// Any status other than 200 gives null without reading the body.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			InputStream body = conn.getInputStream();
			try {
				copy(body, reply);
			} finally {
				body.close();
			}
			// 回复如 {"code":"4000","msg":"上传成功","url":"http://.../upload/xx.jpg"}
			JsonObject json = new Gson().fromJson(reply.toString("UTF-8"), JsonObject.class);
			// A missing code, a different code or a missing url all give null. A reply that cannot
			// be read as a JSON object ends in an exception, which uploadFile turns into null.
			if (!json.has("code") || !"4000".equals(json.get("code").getAsString()) || !json.has("url")) {
				return null;
			}
			return json.get("url").getAsString();
		} finally {
			// Disconnects on every path, including exceptions.
			conn.disconnect();
		}
	}

	private static void copy(InputStream in, OutputStream out) throws Exception {
		byte[] buf = new byte[8192];
		// read returns -1 at the end of the stream; only the n bytes actually read are written.
		for (int n; (n = in.read(buf)) != -1;) {
			out.write(buf, 0, n);
		}
	}
}
