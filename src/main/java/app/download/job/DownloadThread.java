package app.download.job;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;
import android.webkit.MimeTypeMap;

import app.core.StringTable;
import app.download.job.source.UrlUtils;

import com.syrenor.downloadlibrary.DownloadInfo;
import com.syrenor.downloadlibrary.StopRequestException;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 下载线程
 * 
 */
public class DownloadThread extends Thread
{

    /** 执行下载的任务信息 */
    public DownloadInfo taskInfo;

    /** 设置返回应答错误码 */
    public int responseCode;

    public String mimeType;

    public int redirectCount;

    public Context context;

    public DownloadListener listener;

    public DownloadThread(Context context, DownloadInfo taskInfo, DownloadListener listener)
    {
        super(StringTable.resolve(""));
        this.taskInfo = taskInfo;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void run()
    {
       
        try
        {
            String url = "";

            if (UrlUtils.resolver.isSupported(
                    taskInfo.mimeType, taskInfo.filePath))
            {
                if (!TextUtils.isEmpty(taskInfo.sourceUrl))
                {
                    url = UrlUtils.resolver.parseUrl(taskInfo.sourceUrl);
                    if (TextUtils.isEmpty(url))
                    {
                        url = "";
                    }
                }
                else if (taskInfo.links != null && taskInfo.links.size() > 0)
                {
                    url = taskInfo.links.get(0).getUrl();
                }
            }

            if (TextUtils.isEmpty(url))
            {
                url = taskInfo.url.toString();
            }

            // 去除url中的空格
            taskInfo.url = url = url.replace(" ", StringTable.resolve(""));
            URL location;
            try
            {
                location = new URL(url);
            }
            catch (MalformedURLException e)
            {
                throw new StopRequestException(400, e);
            }
            
            do
            {
                // 防止重定向次数过多
                if (redirectCount++ >= 7)
                {
                    throw new StopRequestException(497,
                            StringTable.resolve(""));
                }

                HttpURLConnection connection = null;
                try
                {
                    connection = (HttpURLConnection) location.openConnection();

                    // 禁止自动重定向，需进行内部处理
                    connection.setInstanceFollowRedirects(false);
                    connection.setConnectTimeout(NotificationConfig
                            .getTimeoutMillis(context));
                    connection.setReadTimeout(NotificationConfig
                            .getIntervalMillis(context));

                    applyRequestHeaders(connection);

                    final int responseCode = connection.getResponseCode();
                    this.responseCode = responseCode;

                    switch (responseCode)
                    {
                        case HttpURLConnection.HTTP_OK:
                            if ((taskInfo.totalBytes >= -1))
                            {
                                DownloadNotifier.notifyStart(context,
                                        taskInfo.id,
                                        taskInfo.url,
                                        taskInfo.title);
                            }

                            if (UrlUtils.resolver
                                    .isSupported(
                                            taskInfo.mimeType,
                                            taskInfo.filePath))
                            {

                                if (taskInfo.links == null
                                        || taskInfo.links.size() <= 0)
                                {
                                    prepareDownload(connection);
                                    saveStream(connection);
                                    taskInfo.onFileSaved();
                                }
                            }
                            else
                            {
                                prepareDownload(connection);
                            }

                            taskInfo.onResponseHandled();
                            return;
                        case HttpURLConnection.HTTP_MOVED_PERM:
                        case HttpURLConnection.HTTP_MOVED_TEMP:
                        case HttpURLConnection.HTTP_SEE_OTHER:
                        case 307:
                            final String location1 = connection
                                    .getHeaderField(StringTable.resolve(""));
                            // 将url中空格替换掉
                            String locationField = new URL(location, location1)
                                    .toString().replace(" ",
                                            StringTable.resolve(""));
                            location = new URL(
                                    locationField);
                            taskInfo.redirectUrl = locationField;
                            if (responseCode == HttpURLConnection.HTTP_MOVED_PERM)
                            {
                                taskInfo.url = location
                                        .toString();
                            }
                            break;
                        case HttpURLConnection.HTTP_FORBIDDEN:
                            if (!TextUtils
                                    .isEmpty(connection
                                            .getRequestProperty(StringTable
                                                    .resolve("")))
                                    || !TextUtils
                                            .isEmpty(connection
                                                    .getRequestProperty(StringTable
                                                            .resolve("")))
                            )
                            {
                                taskInfo.prepareRetry();
                                break;
                            }
                            // 否则按 503 处理
                        case HttpURLConnection.HTTP_UNAVAILABLE:
                            readContentLength(connection);
                            throw new StopRequestException(
                                    503,
                                    connection.getResponseMessage());
                        case HttpURLConnection.HTTP_INTERNAL_ERROR:
                            throw new StopRequestException(
                                    500,
                                    connection.getResponseMessage());
                        default:
                            StopRequestException.handleHttpError(responseCode,
                                    connection.getResponseMessage());
                    }
                }
                catch (IOException e)
                {
                    DownloadNotifier.reportError(e.getMessage());
                    throw new StopRequestException(495, e);
                }
                finally
                {
                    if (connection != null)
                    {
                        connection.disconnect();
                    }
                }
            }
            while (true);
        }
        catch (StopRequestException e)
        {
            int statusCode = e.getStatus();
            taskInfo.onFailed(statusCode, responseCode, e.getMessage());
        }
        catch (Throwable throwable)
        {
            taskInfo.onFailed(491,
                    responseCode, throwable.getMessage());
        }
    }

    /**
     * 判断下载的网络数据生成文件
     * 
     */
    public final void prepareDownload(HttpURLConnection conn) throws StopRequestException
    {
        readResponseHeaders(conn);
        if (UrlUtils.resolver.isSupported(
                taskInfo.mimeType, taskInfo.filePath))
        {
            return;
        }

        boolean pos = DownloadStore.getInstance(context.getApplicationContext()).isPending;
        
        if (pos && (redirectCount > 1 && !TextUtils.equals(taskInfo.mimeType, mimeType) || 
                taskInfo.fileName != null && taskInfo.fileName.endsWith(StringTable.resolve(""))))
        {
            // 按实际的 MIME 类型修正文件扩展名
            if (!TextUtils.isEmpty(mimeType))
            {
                String extension = MimeTypeMap.getSingleton()
                        .getExtensionFromMimeType(mimeType);
                if (extension != null
                        && extension.length() != 0
                        && !StringTable.resolve("").equals(
                                extension)
                        && !StringTable.resolve("")
                                .equals(extension))
                {
                    int index = taskInfo.fileName
                            .lastIndexOf(StringTable.resolve(""));
                    taskInfo.fileName = taskInfo.fileName.substring(
                            0, index + 1) + extension;
                    taskInfo.mimeType = mimeType;
                }
            }
        }

        if (TextUtils.isEmpty(taskInfo.mimeType)
                && !TextUtils.isEmpty(mimeType))
        {
            taskInfo.mimeType = mimeType;
        }
        
        // 生成保存文件路径
        taskInfo.filePath = ListenerFactory.create(context,
                taskInfo.url, taskInfo.fileName, null, null,
                taskInfo.mimeType, taskInfo.destination,
                taskInfo.totalBytes, listener);
    }

    public final void readContentLength(HttpURLConnection conn)
    {
        taskInfo.contentLength = conn.getHeaderFieldInt(
                StringTable.resolve(""), -1);
        if (taskInfo.contentLength < 0)
        {
            taskInfo.contentLength = 0L;
        }
    }

    /**
     * 读入请求的数据流
     * 
     * @param conn
     *            HTTP请求连接
     */
    public final void saveStream(HttpURLConnection conn) throws StopRequestException
    {
        InputStream in = null;
        try
        {
            in = conn.getInputStream();
        }
        catch (IOException e)
        {
            throw new StopRequestException(495, e);
        }

        BufferedInputStream bufIn = null;
        BufferedOutputStream bufOut = null;
        try
        {
            byte[] buf = new byte[1024];
            int size = -1;

            bufIn = new BufferedInputStream(in);
            bufOut = new BufferedOutputStream(new FileOutputStream(
                    taskInfo.filePath));
            while ((size = bufIn.read(buf)) != -1)
            {
                bufOut.write(buf, 0, size);
            }
        }
        catch (FileNotFoundException e)
        {
            throw new StopRequestException(492, e);
        }
        catch (IOException e)
        {
            throw new StopRequestException(492, e);
        }
        finally
        {
            ProcessInfo.close(in);
            ProcessInfo.close(bufIn);
            ProcessInfo.close(bufOut);
        }
    }

    public final void applyRequestHeaders(HttpURLConnection infoConnection)
    {
        for (Pair<String, String> headerPair : taskInfo.getHeaders())
        {
            if (TextUtils.isEmpty(headerPair.second)
                    || TextUtils.isEmpty(headerPair.first))
            {
                continue;
            }
            infoConnection.addRequestProperty(
                    headerPair.first, headerPair.second);
        }

        String current = infoConnection
                .getRequestProperty(StringTable.resolve(""));

        if (current == null)
        {
            infoConnection
                    .addRequestProperty(
                            StringTable.resolve(""),
                            getHeaderValue());
        }

        infoConnection
                .setRequestProperty(StringTable.resolve(""), StringTable.resolve(""));
    }

    /**
     * Returns the task's own header value, or the default one.
     */
    public final String getHeaderValue()
    {
        String headerValue = taskInfo.headerValue;
        if (headerValue != null)
        {
            return headerValue;
        }
        else
        {
            return StringTable.resolve("");
        }
    }

    /**
     * Read any headers from the response that we care about retrieving.
     */
    public final void readResponseHeaders(HttpURLConnection conn)
    {
        mimeType = HeaderUtils.getMimeType(conn.getContentType());

        taskInfo.responseTag = conn
                .getHeaderField(StringTable.resolve(""));
        long length = -1;
        if (conn.getHeaderField(StringTable.resolve("")) == null)
        {
            length = HeaderUtils.getContentLength(conn, StringTable.resolve(""), -1);
        }

        if (length > 0)
        {
            taskInfo.totalBytes = length;
        }

        String headerFileName = conn
                .getHeaderField(StringTable.resolve(""));
        if (TextUtils.isEmpty(taskInfo.fileName))
        {
            String fileName = CommonRequestParams.buildFileName(
                    taskInfo.url, headerFileName,
                    mimeType);
            File path = new File(ProcessInfo.getDownloadDir(context));
            if (!path.exists())
            {
                path.mkdirs();
            }
            taskInfo.fileName = Uri
                    .withAppendedPath(Uri.fromFile(path), fileName)
                    .toString();
        }

        String matchValue = conn
                .getHeaderField(StringTable.resolve(""));
        if (StringTable.resolve("").equals(
                matchValue))
        {
            taskInfo.headerMatched = true;
        }
        else
        {
            taskInfo.headerMatched = false;
            taskInfo.currentBytes = 0;
            if (!TextUtils.isEmpty(taskInfo.filePath))
            {
                File file = new File(taskInfo.filePath);
            }
        }

        boolean unknownFileLength = taskInfo.totalBytes == -1;
        if (unknownFileLength)
        {
            DownloadNotifier.notifyUnknownLength(context,
                    taskInfo.id,
                    taskInfo.url,
                    taskInfo.title);

        }
    }
}
