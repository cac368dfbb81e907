/*
 * Sends a picture from a URL to the other player in numbered chunks and rebuilds it on the
 * receiving side. sendAvatar downloads the image, compresses it to JPEG and splits it into banches
 * of at most 1350 bytes, each prefixed with the Avatar message type byte and a counter.
 * checkAndAppendAvatar appends each received payload to a shared buffer, and a banch whose counter
 * is MAX_COUNTER triggers decoding of the whole buffer into the bitmap that getAvatar returns.
 */
package elmelio.games.services;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Arrays;

public class AvatarManager 
{
	public static byte MAX_COUNTER = Byte.MAX_VALUE;
	
	// Avatar data is sent in banches of at most 1350 bytes,
	// numbered from 0 up to MAX_COUNTER.
	private static final int MAX_BANCH_DATA = 1374 - 24;
	/**
	 * At most 128 banches, so 128 × 1350 = 172800 bytes can be buffered before data is dropped.
	 */
	private static final int MAX_AVATAR_DATA = (Byte.MAX_VALUE + 1) * MAX_BANCH_DATA;
	
	private ByteArrayOutputStream receivedData = new ByteArrayOutputStream(10000);
	private Bitmap receivedBitmap = null;
	private boolean isCollected = false;
	
	public AvatarManager()
	{
	}
	
	public boolean checkAndAppendAvatar(RealTimeMessage rtm)
	{
		if (rtm == null)
			return false;
		
		return checkAndAppendAvatar(rtm.getMessageData());
	}
	
	public boolean checkAndAppendAvatar(byte[] data)
	{
		// A message needs the type byte and the counter byte; anything shorter is not treated as
		// avatar data.
		if (data == null
				|| data != null && data.length < 2)
			return false;
		
		// Check, that it is an avatar message.
		if ((byte)OnlineGameMessageType.Avatar.toChar() != data[0])
			return false;
		
		int length = data.length - 2;
		// An oversized banch, or one that would push the buffer past MAX_AVATAR_DATA, clears
		// everything gathered so far but is still reported as consumed.
		if (length > MAX_BANCH_DATA
				|| receivedData.size() + length > MAX_AVATAR_DATA)
		{
			// Drop incomplete avatar data, that can not form a valid avatar.
			receivedData.reset();
			return true;
		}
		
		receivedData.write(data, 2, length);
		
		// Only the counter value is checked, not its order: payloads are appended in arrival
		// order, and the MAX_COUNTER banch ends the avatar.
		if (data[1] == MAX_COUNTER)
			collectAvatar();
		
		// This is an avatar message.
		return true;
	}
	
	public byte[] getData()
	{
		return receivedData.toByteArray();		
	}
	
	public Bitmap getAvatar()
	{
		return (isCollected && receivedBitmap != null)
				? receivedBitmap
				: null;
	}
	
	private Bitmap collectAvatar()
	{
		try
		{
			receivedBitmap = AvatarManager.BytesToBitmap(receivedData.toByteArray());

			// Only a decoded bitmap with positive size is kept, after which the buffer starts
			// afresh and the avatar counts as collected; otherwise the gathered bytes stay
			// buffered.
			if (receivedBitmap != null
					&& receivedBitmap.getHeight() > 0
					&& receivedBitmap.getWidth() > 0)
			{
				receivedData.flush();
				receivedData = new ByteArrayOutputStream(10000);
				isCollected = true;
			}
			else
				receivedBitmap = null;
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			return null;
		}
		
		return receivedBitmap;
	}
	
	public boolean isAvatarCollected()
	{
		return isCollected;
	}
	
	public void resetData()
	{
		try
		{
			// Clears both the finished bitmap and any partial data so a new avatar can be
			// gathered.
			isCollected = false;
			receivedBitmap = null;
			receivedData.flush();
			receivedData = new ByteArrayOutputStream(10000);			
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
	}
	
	private static Bitmap loadBitmap(String url)
	{
		Bitmap bm = null;
        InputStream is = null;
        BufferedInputStream bis = null;
        try 
        {
            URLConnection conn = new URL(url).openConnection();
            conn.connect();
            is = conn.getInputStream();
            bis = new BufferedInputStream(is, 8192);
            bm = BitmapFactory.decodeStream(bis);
         
        } catch (Exception e) {
            e.printStackTrace();
        } 
        finally 
        {
        	// Each stream is closed separately with failures only logged, and a failed download
        	// yields null.
        	if (bis != null)
			{
        		try {
        			bis.close();
        		} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (is != null)
			{
        		try {
        			is.close();
        		} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	   
	    return bm;

	}
	
	private static byte[] bitmapToBytes(Bitmap bmp)
	{
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		// The compressed JPEG byte count, at quality 70, decides how many banches are sent.
		bmp.compress(Bitmap.CompressFormat.JPEG, 70, stream);
		
		byte[] byteArray = stream.toByteArray();
		return byteArray;
	}
	
	private static Bitmap BytesToBitmap(byte[] data)
	{
		InputStream is = new ByteArrayInputStream(data);
		Bitmap bmp = BitmapFactory.decodeStream(is);
		
		return bmp;
	}
	
	private static byte[] prepareBanch(byte counter, byte[] data)
	{
		byte[] combined = new byte[data.length + 2];
		combined[0] = (byte)OnlineGameMessageType.Avatar.toChar();
		combined[1] = counter;
		
		for (int i = 2; i < combined.length; i++)
			combined[i] = data[i - 2];
		
		return combined;
	}
	
	public static void sendAvatar(String url, BoardGameOnlineGameManager online)
	{
		if (url == null)
			return;
		
		Bitmap bmp = loadBitmap(url);
		if (bmp == null)
			return;
				
		byte[] data = AvatarManager.bitmapToBytes(bmp);
		
		int size = data.length;
		int start = 0;
		// Avatar data is sent in banches of 1350 bytes,
		// each prefixed with 2 bytes of metadata.
		int end = Math.min(data.length, MAX_BANCH_DATA);

		// For 3000 bytes the loop sends 0..1350 with counter 0, then 1350..2700 with counter 1,
		// then 2700..3000 with MAX_COUNTER, because start then equals the length.
		byte counter = 0;
		while (start < data.length)
		{
			// Get the next banch of avatar data.
			byte[] banch = Arrays.copyOfRange(data, start, end);
			start = end;
			end	= Math.min(size, start + MAX_BANCH_DATA);
			
			// It means, that this is NOT the last message for sending avatar.
			if (start < data.length)
				// Increment byte counter.
				// If this byte equals 127, received side will know,
				// that avatar data has been completely collected.
				banch = AvatarManager.prepareBanch(counter++, banch);
			else
				banch = AvatarManager.prepareBanch(MAX_COUNTER, banch);
			
			online.sendMessage(banch);
		}
	}

	/**
	 * Splits the image and feeds the banches into a local AvatarManager, each with counter 0, and
	 * returns whatever getAvatar yields afterwards.
	 */
	public static Bitmap testSendAvatar(String url)
	{
		if (url == null)
			return null;
		
		AvatarManager av = new AvatarManager();
		
		Bitmap bmp = loadBitmap(url);
		if (bmp == null)
			return null;
		
		byte[] data = AvatarManager.bitmapToBytes(bmp);
		
		int start = 0;
		int end = Math.min(data.length, MAX_BANCH_DATA);

		while (start < data.length)
		{
			byte[] banch = Arrays.copyOfRange(data, start, end);
			
			banch = AvatarManager.prepareBanch((byte)0, banch);
			
			av.checkAndAppendAvatar(banch);
			
			start = end;
			end	= Math.min(data.length, start + MAX_BANCH_DATA);
		}
		
		return av.getAvatar();
	}
}
