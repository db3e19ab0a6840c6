/*
 * Prints log messages to a sink's stream on the thread of the given looper, strings as lines and
 * exceptions as stack traces.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

class LogHandler extends Handler
{
    final Logger2.LogSink logSink;

    LogHandler(Logger2.LogSink paramLooper, Looper looper)
    {
        super(looper);
        this.logSink = paramLooper;
    }

    public void handleMessage(Message paramMessage)
    {
        super.handleMessage(paramMessage);
        // A null obj matches neither type and falls through to the warning log.
        if (String.class.isInstance(paramMessage.obj))
            this.logSink.getStream().println((String)paramMessage.obj);
        else if (Exception.class.isInstance(paramMessage.obj))
            ((Exception)paramMessage.obj).printStackTrace(this.logSink.getStream());
        else
            Log.w("BdAppX", "------not support error msg------");
    }
}
