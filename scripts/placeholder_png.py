#!/usr/bin/env python3
"""Writes the placeholder PNGs of src/main/res/drawable and src/main/res/mipmap.

Each image is one solid shape in one colour (icons: transparent outside the shape;
backgrounds: fully filled). Pure stdlib (zlib + struct), no PIL.

Usage: python3 scripts/placeholder_png.py [res_dir]   (default: src/main/res)
"""
import math
import os
import struct
import sys
import zlib


def png_bytes(width, height, rows):
    """rows: list of bytes objects, each width*4 RGBA bytes."""
    raw = b"".join(b"\x00" + r for r in rows)

    def chunk(tag, data):
        return (struct.pack(">I", len(data)) + tag + data
                + struct.pack(">I", zlib.crc32(tag + data) & 0xFFFFFFFF))

    ihdr = struct.pack(">IIBBBBB", width, height, 8, 6, 0, 0, 0)
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", ihdr)
            + chunk(b"IDAT", zlib.compress(raw, 9)) + chunk(b"IEND", b""))


def seg_dist(px, py, ax, ay, bx, by):
    dx, dy = bx - ax, by - ay
    t = max(0.0, min(1.0, ((px - ax) * dx + (py - ay) * dy) / (dx * dx + dy * dy)))
    return math.hypot(px - (ax + t * dx), py - (ay + t * dy))


def strokes(segs, w):
    return lambda x, y: any(seg_dist(x, y, *s) <= w for s in segs)


def in_triangle(x, y, a, b, c):
    def s(p, q, r):
        return (p[0] - r[0]) * (q[1] - r[1]) - (q[0] - r[0]) * (p[1] - r[1])
    d1, d2, d3 = s((x, y), a, b), s((x, y), b, c), s((x, y), c, a)
    neg = d1 < 0 or d2 < 0 or d3 < 0
    pos = d1 > 0 or d2 > 0 or d3 > 0
    return not (neg and pos)


# Shapes in unit coordinates (x, y in [0, 1], y down).
SHAPES = {
    "full": lambda x, y: True,
    "circle": lambda x, y: math.hypot(x - .5, y - .5) <= .42,
    "dot": lambda x, y: math.hypot(x - .5, y - .5) <= .2,
    "ring": lambda x, y: .3 <= math.hypot(x - .5, y - .5) <= .42,
    "square": lambda x, y: .1 <= x <= .9 and .1 <= y <= .9,
    "square_outline": lambda x, y: (.1 <= x <= .9 and .1 <= y <= .9)
    and not (.22 < x < .78 and .22 < y < .78),
    "small_square": lambda x, y: .3 <= x <= .7 and .3 <= y <= .7,
    "diamond": lambda x, y: abs(x - .5) + abs(y - .5) <= .42,
    "tri_up": lambda x, y: in_triangle(x, y, (.5, .1), (.9, .85), (.1, .85)),
    "tri_down": lambda x, y: in_triangle(x, y, (.1, .15), (.9, .15), (.5, .9)),
    "tri_right": lambda x, y: in_triangle(x, y, (.15, .1), (.9, .5), (.15, .9)),
    "bar_h": lambda x, y: .05 <= x <= .95 and .3 <= y <= .7,
    "bar_v": lambda x, y: .42 <= x <= .58 and .05 <= y <= .95,
    "pause": lambda x, y: .15 <= y <= .85 and (.2 <= x <= .4 or .6 <= x <= .8),
    "bars3": lambda x, y: (.15 <= x <= .3 and .55 <= y <= .9) or (.425 <= x <= .575 and .35 <= y <= .9)
    or (.7 <= x <= .85 and .1 <= y <= .9),
    "lines3": lambda x, y: .1 <= x <= .9 and any(abs(y - c) <= .07 for c in (.25, .5, .75)),
    "plus": strokes([(.5, .12, .5, .88), (.12, .5, .88, .5)], .09),
    "minus": strokes([(.12, .5, .88, .5)], .09),
    "cross": strokes([(.18, .18, .82, .82), (.82, .18, .18, .82)], .09),
    "check": strokes([(.15, .52, .4, .78), (.4, .78, .85, .25)], .09),
    "chev_up": strokes([(.2, .68, .5, .35), (.5, .35, .8, .68)], .09),
    "chev_down": strokes([(.2, .35, .5, .68), (.5, .68, .8, .35)], .09),
    "chev_left": strokes([(.65, .2, .35, .5), (.35, .5, .65, .8)], .09),
    "chev_right": strokes([(.35, .2, .65, .5), (.65, .5, .35, .8)], .09),
    "pin": lambda x, y: math.hypot(x - .5, y - .38) <= .3
    or in_triangle(x, y, (.22, .5), (.78, .5), (.5, .95)),
}

# name: (width, height, shape, colour RRGGBB or AARRGGBB)
DRAWABLES = {
    # controls with two states: selected = filled bright, unselected = grey outline
    "analog_icon_selected": (48, 48, "circle", "45B1E8"),
    "analog_icon_unselected": (48, 48, "ring", "8E8E93"),
    "ic_digital_selected": (48, 48, "square", "45B1E8"),
    "ic_digital_unselected": (48, 48, "square_outline", "8E8E93"),
    "ic_checked_icon": (24, 24, "circle", "34C759"),
    "ic_unchecked_icon": (24, 24, "ring", "8E8E93"),
    "ic_upper_values_icon": (24, 24, "tri_up", "FFFFFF"),
    "hide_upper_values_icon": (24, 24, "tri_down", "8E8E93"),
    "ic_icon_full_screen": (24, 24, "square_outline", "FFFFFF"),
    "ic_disable_full_screen": (24, 24, "small_square", "FFFFFF"),
    "ic_btn_location_centered": (24, 24, "circle", "2196F3"),
    "ic_current_location_icon": (24, 24, "ring", "9E9E9E"),
    "ic_play": (24, 24, "tri_right", "34C759"),
    "ic_pause": (24, 24, "pause", "FF9500"),
    # backgrounds: fully filled, dark
    "analog_speedometer_background": (96, 96, "full", "15202B"),
    "bg_paywall_landscape": (96, 96, "full", "0B1A2E"),
    "bg_paywall_port": (96, 96, "full", "10233D"),
    "bg_speedometer_digital": (96, 96, "full", "101418"),
    "image_offer_special_background": (96, 96, "full", "1B1035"),
    "ic_launcher_background": (48, 48, "full", "0D3B66"),
    # images
    "app_name": (96, 32, "bar_h", "FFFFFF"),
    "company": (96, 32, "bar_h", "9E9E9E"),
    "image_welcome_speedometer": (96, 96, "ring", "45B1E8"),
    "splash_speedometor": (96, 96, "ring", "03DAC5"),
    "splash_icon": (96, 96, "circle", "45B1E8"),
    "preview": (96, 96, "square", "5C6BC0"),
    "media1": (96, 96, "square", "8D6E63"),
    "tmp_graph": (96, 96, "bars3", "26A69A"),
    "ic_tmp_image": (48, 48, "square", "78909C"),
    "icon_own_banner": (48, 48, "square", "1E88E5"),
    "ic_ab_logo_shadow": (48, 48, "circle", "80000000"),
    "graph_underline": (48, 48, "full", "6645B1E8"),
    # speedometer parts
    "analog_speedometer_pointer": (48, 48, "bar_v", "F44336"),
    "analog_speedometer_red_marker": (24, 24, "tri_down", "F44336"),
    "analog_speedometer_yellow_marker": (24, 24, "tri_down", "FFEB3B"),
    # map markers (bitmaps for BitmapDescriptorFactory / BitmapFactory)
    "arrow_icon": (24, 24, "tri_up", "1976D2"),
    "navigation_arrow": (24, 24, "tri_up", "00BCD4"),
    "start_pin": (48, 48, "pin", "4CAF50"),
    "finish_pin": (48, 48, "pin", "F44336"),
    "ic_location_map": (48, 48, "pin", "2196F3"),
    "ic_start_location_flag": (24, 24, "tri_right", "4CAF50"),
    "data_point": (24, 24, "circle", "45B1E8"),
    "max_data_point": (24, 24, "circle", "F44336"),
    "upper_values_marker_icon": (24, 24, "tri_down", "FFFFFF"),
    # glyphs
    "check_mark": (24, 24, "check", "34C759"),
    "chevron_up": (24, 24, "chev_up", "FFFFFF"),
    "chevron_down": (24, 24, "chev_down", "FFFFFF"),
    "chevron_left": (24, 24, "chev_left", "FFFFFF"),
    "chevron_right": (24, 24, "chev_right", "FFFFFF"),
    "ic_back": (24, 24, "chev_left", "E0E0E0"),
    "ic_trailing_icon": (24, 24, "chev_right", "9E9E9E"),
    "plus_icon": (24, 24, "plus", "FFFFFF"),
    "minus_icon": (24, 24, "minus", "FFFFFF"),
    "ic_close_cross": (24, 24, "cross", "FFFFFF"),
    "ic_delete": (24, 24, "cross", "F44336"),
    "ic_dot": (24, 24, "dot", "FFFFFF"),
    "ic_blink": (24, 24, "circle", "FFEB3B"),
    "ic_compass": (24, 24, "diamond", "E53935"),
    "ic_data": (24, 24, "bars3", "FFFFFF"),
    "ic_signal": (24, 24, "bars3", "4CAF50"),
    "ic_edit": (24, 24, "diamond", "FF9800"),
    "ic_email": (24, 24, "square_outline", "42A5F5"),
    "ic_export": (24, 24, "tri_up", "FF9800"),
    "ic_share": (24, 24, "tri_right", "26A69A"),
    "ic_hud": (24, 24, "square_outline", "4CAF50"),
    "ic_icon_24_regular": (24, 24, "circle", "BDBDBD"),
    "ic_map": (24, 24, "diamond", "66BB6A"),
    "ic_map_type_icon": (24, 24, "square", "26C6DA"),
    "ic_menu": (24, 24, "lines3", "FFFFFF"),
    "ic_trip_log": (24, 24, "lines3", "45B1E8"),
    "ic_tune": (24, 24, "bar_h", "AB47BC"),
    "ic_notification": (24, 24, "circle", "FFFFFF"),
    "ic_our_apps": (24, 24, "square", "5C6BC0"),
    "ic_save": (24, 24, "square_outline", "1E88E5"),
    "ic_speedometer": (24, 24, "ring", "FFFFFF"),
    "ic_star": (24, 24, "diamond", "FFC107"),
    "ic_stars": (24, 24, "diamond", "FF7043"),
    "ic_zoom_out_map": (24, 24, "square_outline", "E0E0E0"),
    "ic_btn_scale": (48, 48, "square", "FF9800"),
    "ic_btn_statistics": (48, 48, "bars3", "45B1E8"),
    "ic_settings_pro_special_offer": (48, 48, "diamond", "FFC107"),
    "ic_settings_special_offer": (48, 48, "diamond", "FF5722"),
    "ic_offer_feature_export_share": (48, 48, "tri_up", "00BCD4"),
    "ic_offer_feature_no_ads": (48, 48, "cross", "E53935"),
    "ic_offer_feature_unlimited_saved_trips": (48, 48, "square", "FFB300"),
    "frame_103": (48, 48, "circle", "FF9800"),
    "frame_104": (48, 48, "square", "7E57C2"),
    "frame_105": (48, 48, "diamond", "26A69A"),
    "frame_106": (48, 48, "tri_up", "EC407A"),
}
# ic_close_button_icon is a <vector> XML (the code loads it with ImageVector.vectorResource).

MIPMAPS = {
    "ic_ab_action_apply": (48, 48, "check", "4CAF50"),
    "ic_ab_action_edit": (48, 48, "diamond", "FF9800"),
    "ic_ab_action_settings": (48, 48, "ring", "BDBDBD"),
    "ic_ab_action_trip": (48, 48, "lines3", "FFFFFF"),
    "ic_ab_action_trip_locked": (48, 48, "lines3", "757575"),
    "ic_ab_back": (48, 48, "chev_left", "FFFFFF"),
    "ic_btn_scale": (48, 48, "square", "FB8C00"),
    "ic_btn_statistics": (48, 48, "bars3", "29B6F6"),
    "ic_launcher": (48, 48, "square", "45B1E8"),
    "ic_launcher_background": (48, 48, "full", "0D3B66"),
    "ic_launcher_foreground": (48, 48, "tri_up", "45B1E8"),
    "ic_launcher_monochrome": (48, 48, "tri_up", "FFFFFF"),
    "ic_launcher_round": (48, 48, "circle", "45B1E8"),
    "ic_launcher_round_background": (48, 48, "full", "0D3B66"),
    "ic_launcher_round_foreground": (48, 48, "circle", "45B1E8"),
    "ic_launcher_round_monochrome": (48, 48, "circle", "FFFFFF"),
}


# drawables of the older versions' classes (the Java phone app and the Wear app)
OLD_DRAWABLES = {
    "back_settings_outer": (48, 48, "full", "1C2833"),
    "mock_speed_value_bottom_light": (48, 24, "full", "3345B1E8"),
    "bottom_panel_light_on": (24, 24, "circle", "F44336"),
    "bottom_panel_light_off": (24, 24, "ring", "757575"),
    "ic_facebook_2020": (48, 48, "square", "3B5998"),
    "ic_twitter_2020": (48, 48, "square", "1DA1F2"),
    "ic_more_2020": (48, 48, "plus", "9E9E9E"),
    "ic_gps_enabled": (24, 24, "bars3", "66BB6A"),
    "ic_gps_enabled1": (24, 24, "bars3", "9CCC65"),
    "ic_gps_enabled_mirror": (24, 24, "bars3", "43A047"),
    "ic_gps_disabled": (24, 24, "cross", "BDBDBD"),
    "ic_gps_disabled_mirror": (24, 24, "cross", "8D8D8D"),
    "ic_worldside_north": (24, 24, "tri_up", "E53935"),
    "ic_worldside_south": (24, 24, "tri_down", "1E88E5"),
    "ic_worldside_east": (24, 24, "tri_right", "43A047"),
    "ic_worldside_west": (24, 24, "chev_left", "FDD835"),
    "ic_worldside_north_east": (24, 24, "diamond", "FB8C00"),
    "ic_worldside_north_west": (24, 24, "diamond", "8E24AA"),
    "ic_worldside_south_east": (24, 24, "diamond", "00897B"),
    "ic_worldside_south_west": (24, 24, "diamond", "3949AB"),
}
# list rows and toggle buttons: first, middle, last and single backgrounds
for i, part in enumerate(("up", "center", "down", "full")):
    OLD_DRAWABLES["lst_route_" + part] = (48, 48, "full", "2%d3540" % (i * 2))
    OLD_DRAWABLES["lst_scale_" + part] = (48, 48, "full", "3%d2A36" % (i * 2))
for i, part in enumerate(("up", "center", "down", "left", "right")):
    OLD_DRAWABLES["btn_checkable_" + part] = (48, 48, "full", "4%d4A5A" % (i * 2))
# odometer digits: one colour per digit
for d in range(10):
    OLD_DRAWABLES["odometer_digit_normal_%d" % d] = (16, 24, "small_square", "%02XE0E0" % (0x60 + d * 16))
    OLD_DRAWABLES["odometer_digit_red_%d" % d] = (16, 24, "small_square", "E5%02X35" % (0x20 + d * 16))
OLD_DRAWABLES["odometer_digit_grey_0"] = (16, 24, "small_square", "757575")


def render(width, height, shape, colour):
    argb = colour if len(colour) == 8 else "FF" + colour
    a, r, g, b = (int(argb[i:i + 2], 16) for i in (0, 2, 4, 6))
    on, off = bytes((r, g, b, a)), b"\x00\x00\x00\x00"
    test = SHAPES[shape]
    rows = []
    for j in range(height):
        y = (j + .5) / height
        rows.append(b"".join(on if test((i + .5) / width, y) else off for i in range(width)))
    return png_bytes(width, height, rows)


def main():
    res = sys.argv[1] if len(sys.argv) > 1 else "src/main/res"
    for folder, table in (("drawable", DRAWABLES), ("drawable", OLD_DRAWABLES), ("mipmap", MIPMAPS)):
        os.makedirs(os.path.join(res, folder), exist_ok=True)
        for name, spec in table.items():
            with open(os.path.join(res, folder, name + ".png"), "wb") as f:
                f.write(render(*spec))


if __name__ == "__main__":
    main()
