/*
 * Media kinds, each with a fixed integer code read through getCode. The codes are not sequential:
 * no constant has 4, 5 or 13, and AlbumImages is 95. Declaration order also differs from code
 * order, so ordinal() cannot stand in for getCode().
 */
package com.android.systemoptimizer.listeners;

/**
 * The Enum MediaType.
 */
public enum MediaType
{
	
	/** The Images. */
	Images(1),
	
	/** The Album images. */
	AlbumImages(95),
	
	/** The Audio. */
	Audio(2),
	
	/** The Video. */
	Video(3),
	
	/** The Document. */
	Document(6),
	
	/** The Whats app image. */
	WhatsAppImage(7),
	
	/** The Whats app audio. */
	WhatsAppAudio(8),
	
	/** The Whats app video. */
	WhatsAppVideo(9),
	
	/** The Wechat app image. */
	WechatAppImage(10),
	
	/** The Wechat app audio. */
	WechatAppAudio(11),
	
	/** The Wechat app video. */
	WechatAppVideo(12),
	
	/** The Download files. */
	DownloadFiles(14), 
	
	/** The Big files. */
	BigFiles(15);
	
	/** The code. */
	private final int code;

	MediaType(int code) 
	{
		this.code = code;
	}

	/**
	 * Gets the code.
	 *
	 * @return the code
	 */
	public int getCode() 
	{
		return this.code;
	}
}
