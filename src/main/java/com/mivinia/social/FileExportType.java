/*
 * Maps each export type to its display name from a string array resource and to a file extension
 * built from that name.
 */
package com.mivinia.social;

import android.content.Context;

import com.mivinia.gpstracker.R;

public enum FileExportType {
	GPX, KML, CSV;

	public static String getFileType(Context c, FileExportType ext) {
		// An entry "GPX" yields ".gpx".
		return "." + getNameType(c, ext).toLowerCase();
	}

	public static String[] getNames(Context c, FileExportType ext) {
		return c.getResources().getStringArray(R.array.export_file_types);
	}

	/**
	 * Array positions are fixed: GPX at index 0, KML at 1, CSV at 2, so reordering the resource
	 * changes both names and extensions.
	 */
	public static String getNameType(Context c, FileExportType ext) {
		String[] export_names = FileExportType.getNames(c, ext);
		String name = null;
		switch (ext) {
		case CSV:
			name = export_names[2];
			break;
		case GPX:
			name = export_names[0];
			break;
		case KML:
			name = export_names[1];
			break;
		default:
			name = export_names[0];
			break;
		}
		return name;
	}
}
