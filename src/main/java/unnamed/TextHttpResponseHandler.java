/*
 * Response handler that turns raw body bytes into text before it calls the subclass callbacks. The
 * byte-array success and failure callbacks decode with the handler's charset, which is UTF-8 by
 * default. They then forward to the abstract string overloads that subclasses implement.
 */
package unnamed;

import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.UnsupportedEncodingException;

import org.apache.http.Header;

public abstract class TextHttpResponseHandler
  extends AsyncHttpResponseHandler
{
  private static final String LOG_TAG = "TextHttpResponseHandler";
  
  public TextHttpResponseHandler()
  {
    this("UTF-8");
  }
  
  public TextHttpResponseHandler(String charset)
  {
    setCharset(charset);
  }
  
  public static String decodeBytes(byte[] bytes, String charset)
  {
    try
    {
      // A null body decodes to null, so subclasses must accept a null responseText.
      String text = bytes == null ? null : new String(bytes, charset);
      // Drop a leading byte order mark
      if (text != null && text.startsWith("\uFEFF")) {
        return text.substring(1);
      }
      return text;
    }
    catch (UnsupportedEncodingException e)
    {
      // An unknown charset name is logged and gives null instead of throwing.
      Log.e("TextHttpResponseHandler", "Encoding response into string failed", e);
    }
    return null;
  }
  
  public abstract void onFailure(int statusCode, Header[] headers, String responseText, Throwable error);
  
  @Override
  public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error)
  {
    // Failure bodies are decoded as well, so an error page reaches onFailure as text.
    onFailure(statusCode, headers, decodeBytes(responseBody, getCharset()), error);
  }
  
  public abstract void onSuccess(int statusCode, Header[] headers, String responseText);
  
  @Override
  public void onSuccess(int statusCode, Header[] headers, byte[] responseBody)
  {
    onSuccess(statusCode, headers, decodeBytes(responseBody, getCharset()));
  }
}
