/*
 * DisplayImage answers from an in-memory cache when it can. Otherwise it shows a placeholder and
 * fetches and decodes the picture on one of three worker threads. The bitmap is then cached and
 * posted back to the main thread, which sets it on the view.
 */
package com.lordatro;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads pictures from their URLs off the main thread and keeps them in memory for the next call.
 */
public class ImageLoader
{
	/**
	 * An LruCache without sizeOf counts entries, so at most 40 bitmaps are kept and the least
	 * recently used is dropped first.
	 */
	private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(40);
	private final ExecutorService executor = Executors.newFixedThreadPool(3);
	/**
	 * Bound to the main looper because views may only be changed on the main thread.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());

	public ImageLoader(Context context)
	{
		// Nothing is kept from the context: the cache lives in memory only.
	}

	public void DisplayImage(final String url, final ImageView imageView)
	{
		Bitmap bitmap = cache.get(url);
		if (bitmap != null)
		{
			imageView.setImageBitmap(bitmap);
			return;
		}
		imageView.setImageResource(R.drawable.file);
		executor.execute(new Runnable()
		{
			public void run()
			{
				try
				{
					InputStream in = new URL(url).openStream();
					final Bitmap loaded = BitmapFactory.decodeStream(in);
					in.close();
					// A stream that isn't a decodable picture gives null; nothing is cached, so
					// the next call tries again.
					if (loaded == null)
						return;
					cache.put(url, loaded);
					handler.post(new Runnable()
					{
						public void run()
						{
							imageView.setImageBitmap(loaded);
						}
					});
				}
				catch (Exception e)
				{
					// The placeholder stays when loading fails.
				}
			}
		});
	}
}
