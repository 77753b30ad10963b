/*
 * Bundles a route with its chosen export destination and file format in one immutable object,
 * Serializable so it can travel through a Bundle or Intent as a single value.
 */
package com.mivinia.speedtracker.model;

import com.mivinia.social.FileExportType;
import com.mivinia.speedtracker.dialog.ExportDialog;
import com.mivinia.speedtracker.tracking.RouteData;

import java.io.Serializable;

public class ExportDataModel implements Serializable
{
    public final RouteData route;
    public final ExportDialog.ExportTo to;
    public final FileExportType format;

    public ExportDataModel(RouteData route, ExportDialog.ExportTo to, FileExportType format)
    {
        this.route = route;
        this.to = to;
        this.format = format;
    }
}
