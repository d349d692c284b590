/*
 * Sends one multipart/form-data POST and returns the response body as text. A caller gets an
 * instance from create(), may change the public timeouts, then calls upload. upload opens the
 * connection through ConnectionFactory, writes every text field, then every file part, then the
 * closing boundary, and reads the reply, undoing gzip or deflate encoding. All parts use the fixed
 * boundary named in the Content-Type header. Any status other than 200 ends the call with an
 * exception, and the finally block closes the streams and disconnects on every path.
 */
package com.valrerix.actionpoint.net;

import android.content.Context;

import com.valrerix.actionpoint.install.ConnectionFactory;
import com.valrerix.actionpoint.install.Logger;
import com.valrerix.actionpoint.install.UploadPart;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPInputStream;
import java.util.zip.InflaterInputStream;

public final class MultipartUploader {
   private List parts = new ArrayList();
   /**
    * Both timeouts are in milliseconds and are applied to each connection that upload opens, so a
    * change takes effect on the next call.
    */
   public int connectTimeout = 20000;
   public int readTimeout = 20000;
   public boolean retryEnabled = true;

   private MultipartUploader() {
   }

   public static MultipartUploader create() {
      return new MultipartUploader();
   }

   /**
    * Null params or a null files array are skipped, and so are null entries inside files. A file
    * part takes its bytes from its input stream when it has one, else from its data array.
    */
   public final String upload(Context context, String url, String charset, Map params, UploadPart... files) throws Exception {
      HttpURLConnection connection = null;
      DataOutputStream output = null;
      BufferedReader reader = null;

      try {
         connection = ConnectionFactory.openConnection(url, context);
         connection.setConnectTimeout(this.connectTimeout);
         connection.setReadTimeout(this.readTimeout);
         connection.setDoInput(true);
         connection.setDoOutput(true);
         connection.setUseCaches(false);
         connection.setRequestMethod("POST");
         connection.setRequestProperty("Connection", "Keep-Alive");
         connection.setRequestProperty("Accept-Encoding", "gzip,deflate");
         connection.setRequestProperty("Charset", charset);
         // The same boundary string appears in the body as "--" plus the boundary before each
         // part, and as "--" plus the boundary plus "--" at the end.
         connection.setRequestProperty("Content-Type", "multipart/form-data" + "; boundary=" + "---------7d4a6d158c9");
         StringBuilder body = new StringBuilder();
         if(params != null) {
            for(Map.Entry entry : (Set<Map.Entry>)params.entrySet()) {
               body.append("--");
               body.append("---------7d4a6d158c9");
               body.append("\r\n");
               body.append("Content-Disposition: form-data; name=\"" + (String)entry.getKey() + "\"\r\n\r\n");
               body.append((String)entry.getValue());
               body.append("\r\n");
            }
         }

         output = new DataOutputStream(connection.getOutputStream());
         // All text fields are built into one string and written in one go, before any file part.
         // getBytes() here uses the platform default charset; the charset argument is only sent as
         // the Charset header.
         output.write(body.toString().getBytes());
         if(files != null) {
            for(UploadPart file : files) {
               if(file != null) {
                  String disposition = "Content-Disposition: form-data;name=\"" + file.getName() + "\";filename=\"" + file.getFileName() + "\"\r\n";
                  String contentType = "Content-Type: " + file.getContentType() + "\r\n\r\n";
                  output.write(("-----------7d4a6d158c9\r\n" + disposition + contentType).getBytes());
                  if(file.getInputStream() != null) {
                     byte[] buffer = new byte[1024];

                     while(true) {
                        // Copies the stream in 1024-byte chunks. The stream is closed only once
                        // read returns -1.
                        int read = file.getInputStream().read(buffer);
                        if(read == -1) {
                           file.getInputStream().close();
                           break;
                        }

                        output.write(buffer, 0, read);
                     }
                  } else {
                     output.write(file.getData(), 0, file.getData().length);
                  }

                  // The CRLF ends the part's data so the next boundary line starts on its own
                  // line.
                  output.write("\r\n".getBytes());
                  Logger.log("debug", "发送文件成功--------------");
               }
            }
         }

         output.write(new StringBuilder("--").append("---------7d4a6d158c9").append("--\r\n").toString().getBytes());
         output.flush();
         // Checked only after the whole body is flushed. On any other status a plain Exception is
         // thrown, and the finally block still releases the connection.
         if(connection.getResponseCode() != 200) {
            throw new Exception();
         }

         String encoding = connection.getContentEncoding();
         // gzip is checked before deflate. For example, "gzip" selects GZIPInputStream, "deflate"
         // selects InflaterInputStream, and a null or other value reads the raw stream.
         InputStream input = encoding != null && -1 != encoding.indexOf("gzip")
               ? new GZIPInputStream(connection.getInputStream())
               : encoding != null && -1 != encoding.indexOf("deflate")
               ? new InflaterInputStream(connection.getInputStream()) : connection.getInputStream();
         reader = new BufferedReader(new InputStreamReader(input), 1024);
         char[] chars = new char[1024];
         StringBuilder response = new StringBuilder();

         int count;
         while((count = reader.read(chars)) != -1) {
            response.append(chars, 0, count);
         }

         return response.toString();
      } finally {
         if(reader != null) {
            reader.close();
         }

         if(output != null) {
            output.close();
         }

         if(connection != null) {
            connection.disconnect();
         }
      }
   }
}
