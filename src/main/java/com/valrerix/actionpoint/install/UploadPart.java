/*
 * Name, file name and content type are fixed, plus one body source. The stream constructor leaves
 * data null and the byte constructor leaves inputStream null, so only one getter returns a body
 * unless null was passed.
 */
package com.valrerix.actionpoint.install;

import java.io.InputStream;

/**
 * One file part of a multipart upload, read from a stream or given as bytes.
 */
public final class UploadPart {

	private final String name;
	private final String fileName;
	private final String contentType;
	private InputStream inputStream;
	private byte[] data;

	public UploadPart(String name, String fileName, String contentType, InputStream inputStream) {
		this.name = name;
		this.fileName = fileName;
		this.contentType = contentType;
		// This class only holds the stream; it never reads or closes it.
		this.inputStream = inputStream;
	}

	public UploadPart(String name, String fileName, String contentType, byte[] data) {
		this.name = name;
		this.fileName = fileName;
		this.contentType = contentType;
		this.data = data;
	}

	public final String getName() {
		return name;
	}

	public final String getFileName() {
		return fileName;
	}

	public final String getContentType() {
		return contentType;
	}

	public final InputStream getInputStream() {
		return inputStream;
	}

	public final byte[] getData() {
		return data;
	}
}
