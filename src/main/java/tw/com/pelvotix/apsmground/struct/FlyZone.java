/*
 * Supplies fixed latitude/longitude outlines as lists of Google Maps LatLng values and answers
 * whether a point falls inside one. Every outline getter, and CenterPoint(), clears the one shared
 * list mLatLanList, appends its own vertices and returns that same list, so a list a caller holds
 * is replaced by the next getter call on this instance. zones() runs 33 of those getters in a set
 * order and copies each result, and that order is the index space that CenterPoint() entries and
 * the slots written by setFenceOpen() follow. contains() tests a point against any such list by
 * ray casting, while changeToCode() logs a raw coordinate string rewritten as add statements in
 * the getters' own form.
 */
package tw.com.pelvotix.apsmground.struct;

import android.util.Log;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

/**
 * An instance holds only the shared buffer, so nothing carries over between calls except that
 * buffer's contents. Two instances have separate buffers and do not disturb each other. On one
 * instance, getters used from more than one thread would interleave their clear() and add() calls
 * on the same list, since no member is synchronized.
 */
public class FlyZone {

    /**
     * The single working list: each getter empties it, appends its vertices and hands back this
     * very object rather than a copy. A caller needing two outlines at once must copy the first,
     * as zones() does, before asking for the second, or both references end up showing the later
     * one. Changes a caller makes to a returned list, such as adding a point, land in this buffer
     * and last until the next getter clears it.
     */
    private List<LatLng> mLatLanList = new ArrayList<>();

    /**
     * Returns 24 vertices shaped like a racetrack: ten points arcing round the northern end, a
     * long straight western side, ten points arcing round the southern end and a long eastern side
     * back up. Latitudes run from 24.2034276690288 to 24.3266941206169. The last vertex is not a
     * repeat of the first; contains() supplies the closing edge itself. It is index 0 in zones()
     * and the first slot that setFenceOpen() case 0 opens.
     */
    public List<LatLng> Taichung(){
        // Without this clear the 24 adds would stack after whatever outline the previous getter
        // left, and contains() would then walk the old vertices and these as one ring.
        mLatLanList.clear();
        // Start of the northern arc; from here longitudes fall steadily from 120.645 to 120.589
        // while latitude peaks at 24.3267 four vertices later.
        mLatLanList.add(new LatLng(24.3200316582333, 120.6453821910633));
        mLatLanList.add(new LatLng(24.32287270502321, 120.6394622462809));
        mLatLanList.add(new LatLng(24.3249532230876, 120.6331769635896));
        mLatLanList.add(new LatLng(24.3262348963772, 120.6266420878809));
        mLatLanList.add(new LatLng(24.3266941206169, 120.6199779745852));
        mLatLanList.add(new LatLng(24.326322439268, 120.6133073664808));
        mLatLanList.add(new LatLng(24.3251266996534, 120.606753125878));
        mLatLanList.add(new LatLng(24.3231289263312, 120.6004359646006));
        mLatLanList.add(new LatLng(24.320365914097, 120.5944722142301));
        mLatLanList.add(new LatLng(24.3168885482324, 120.5889716782859));
        // Small step off the end of the arc; the edge from here to the next vertex drops about
        // 0.0999 degree of latitude at almost constant longitude, forming the western side.
        mLatLanList.add(new LatLng(24.3135879367507, 120.5918356552466));
        mLatLanList.add(new LatLng(24.2136815564292, 120.598478438525));
        // Start of the southern arc, which bottoms out at latitude 24.2034 and ends ten vertices
        // on near longitude 120.652.
        mLatLanList.add(new LatLng(24.2100865106922, 120.5960751532514));
        mLatLanList.add(new LatLng(24.2072470577843, 120.6019907785233));
        mLatLanList.add(new LatLng(24.2051677309717, 120.6082707357877));
        mLatLanList.add(new LatLng(24.20388675246471, 120.614799579044));
        mLatLanList.add(new LatLng(24.2034276690288, 120.6214573009393));
        mLatLanList.add(new LatLng(24.2037989203566, 120.6281215321857));
        mLatLanList.add(new LatLng(24.2049936842981, 120.6346697837579));
        mLatLanList.add(new LatLng(24.2069900017581, 120.640981691293));
        mLatLanList.add(new LatLng(24.2097511790095, 120.6469412210706));
        mLatLanList.add(new LatLng(24.2132264601434, 120.6524387976134));
        mLatLanList.add(new LatLng(24.2165283027293, 120.6495786547249));
        // Last vertex, just below the first; the wrap-around edge in contains() links it to the
        // first vertex and so completes the eastern side.
        mLatLanList.add(new LatLng(24.3164373633928, 120.6429756185535));
        // Hands out the shared buffer itself; a later call to any getter, including
        // Taichung_Limit() just below, overwrites what this caller holds.
        return  mLatLanList;
    }

    /**
     * Returns four corners that bound Taichung(): latitudes 24.11009 to 24.420015 and longitudes
     * 120.551597 to 120.689677, around the outline's 24.2034 to 24.3267 and 120.5890 to 120.6524.
     * They go south-west, south-east, north-east, north-west, anticlockwise on a north-up map;
     * contains() only counts crossings, so the direction does not matter and the ring need not
     * repeat its first corner.
     */
    public List<LatLng> Taichung_Limit(){
        // Reuses the buffer, so a list obtained earlier from Taichung() now shows these four
        // corners instead of its 24 vertices.
        mLatLanList.clear();
        mLatLanList.add(new LatLng(24.11009,120.571846));
        mLatLanList.add(new LatLng(24.116653,120.689677));
        mLatLanList.add(new LatLng(24.420015,120.669707));
        mLatLanList.add(new LatLng(24.413433,120.551597));
        // With four vertices, contains() tests four edges: the wrap-around from the north-west
        // corner back to the first, then the three between the listed corners.
        return  mLatLanList;
    }


    /**
     * Returns 34 vertices in the same racetrack pattern as Taichung() but with 15 points per arc:
     * a northern arc near latitude 23.52, a long eastern side, a southern arc near 23.40 and a
     * long western side. The extreme latitudes 23.404743 and 23.522479 average to exactly
     * 23.463611, the latitude of CenterPoint() entry 1, which is this outline's index in zones().
     * setFenceOpen() opens it under case 3.
     */
    public List<LatLng> Chiayi(){
        // Clearing means the 34 adds below define the whole list, so the returned size is 34
        // whatever was called before.
        mLatLanList.clear();
        mLatLanList.add(new LatLng(23.514022,120.361859));
        mLatLanList.add(new LatLng(23.516176,120.365435));
        mLatLanList.add(new LatLng(23.518034,120.369201));
        mLatLanList.add(new LatLng(23.519582,120.373128));
        mLatLanList.add(new LatLng(23.520809,120.377187));
        mLatLanList.add(new LatLng(23.521705,120.381347));
        mLatLanList.add(new LatLng(23.522263,120.385575));
        mLatLanList.add(new LatLng(23.522479,120.38984));
        mLatLanList.add(new LatLng(23.522351,120.394109));
        mLatLanList.add(new LatLng(23.521881,120.39835));
        mLatLanList.add(new LatLng(23.521071,120.40253));
        mLatLanList.add(new LatLng(23.519929,120.406618));
        mLatLanList.add(new LatLng(23.518462,120.410582));
        mLatLanList.add(new LatLng(23.516682,120.414392));
        mLatLanList.add(new LatLng(23.514603,120.41802));
        // End of the northern arc; the next vertex is 0.0945 degree further south at nearly the
        // same longitude, so the edge between them is the straight eastern side.
        mLatLanList.add(new LatLng(23.511122,120.415438));
        mLatLanList.add(new LatLng(23.416622,120.416568));
        mLatLanList.add(new LatLng(23.413195,120.41923));
        mLatLanList.add(new LatLng(23.411042,120.415656));
        mLatLanList.add(new LatLng(23.409185,120.411892));
        mLatLanList.add(new LatLng(23.407637,120.407968));
        mLatLanList.add(new LatLng(23.406411,120.403912));
        mLatLanList.add(new LatLng(23.405516,120.399756));
        mLatLanList.add(new LatLng(23.404958,120.395531));
        // Southernmost vertex, latitude 23.404743, the minimum used in the midpoint example for
        // this outline.
        mLatLanList.add(new LatLng(23.404743,120.39127));
        mLatLanList.add(new LatLng(23.40487,120.387005));
        mLatLanList.add(new LatLng(23.405341,120.382767));
        mLatLanList.add(new LatLng(23.40615,120.378591));
        mLatLanList.add(new LatLng(23.407292,120.374506));
        mLatLanList.add(new LatLng(23.408758,120.370545));
        mLatLanList.add(new LatLng(23.410537,120.366737));
        mLatLanList.add(new LatLng(23.412615,120.363112));
        mLatLanList.add(new LatLng(23.416097,120.36569));
        // Top of the western side at 23.510595; contains() adds the last edge from here to the
        // first vertex at 23.514022.
        mLatLanList.add(new LatLng(23.510595,120.364525));
        return  mLatLanList;
    }

    /**
     * Returns four corners bounding Chiayi(): latitudes 23.313833 to 23.613368 and longitudes
     * 120.329949 to 120.451024, around the outline's 23.404743 to 23.522479 and 120.361859 to
     * 120.41923. Here the corners run north-west, north-east, south-east, south-west, clockwise on
     * a north-up map and opposite to Taichung_Limit(); the ray test gives the same answers either
     * way.
     */
    public List<LatLng> Chiayi_Limit(){
        // After this, a list held from Chiayi() has size 4, not 34.
        mLatLanList.clear();
        mLatLanList.add(new LatLng(23.612150,120.329949));
        mLatLanList.add(new LatLng(23.613368,120.447532));
        mLatLanList.add(new LatLng(23.315043,120.451024));
        mLatLanList.add(new LatLng(23.313833,120.333704));
        // This and Chiayi() return the same object, so comparing their results with == is always
        // true.
        return  mLatLanList;
    }


    /**
     * Returns 34 vertices, 15 on each arc, laid out like Chiayi(): a northern arc running east to
     * longitude 120.2343, a long eastern side, a southern arc and a long western side. Latitudes
     * span 22.891515 to 23.009330, whose midpoint 22.9504225 rounds to CenterPoint() entry 2,
     * 22.950422. It is index 2 in zones() and is opened by setFenceOpen() case 4.
     */
    public List<LatLng> Tainan(){
        // Discards whatever the previous getter stored, so only these vertices remain.
        mLatLanList.clear();
        mLatLanList.add(new LatLng(23.000583,120.178360));
        mLatLanList.add(new LatLng(23.002774,120.181896));
        mLatLanList.add(new LatLng(23.004671,120.185624));
        mLatLanList.add(new LatLng(23.006260,120.189518));
        mLatLanList.add(new LatLng(23.007529,120.193546));
        mLatLanList.add(new LatLng(23.008468,120.197678));
        mLatLanList.add(new LatLng(23.009070,120.201883));
        // Northernmost vertex, latitude 23.009330.
        mLatLanList.add(new LatLng(23.009330,120.206129));
        mLatLanList.add(new LatLng(23.009246,120.210383));
        mLatLanList.add(new LatLng(23.008820,120.214613));
        mLatLanList.add(new LatLng(23.008053,120.218786));
        mLatLanList.add(new LatLng(23.006953,120.222872));
        mLatLanList.add(new LatLng(23.005527,120.226838));
        mLatLanList.add(new LatLng(23.003787,120.230655));
        mLatLanList.add(new LatLng(23.001745,120.234294));
        // Leaves the northern arc; the next edge drops 0.094581 degree of latitude while longitude
        // moves only about 0.0023, giving the eastern side.
        mLatLanList.add(new LatLng(22.998237,120.231764));
        mLatLanList.add(new LatLng(22.903656,120.234036));
        mLatLanList.add(new LatLng(22.900256,120.236730));
        mLatLanList.add(new LatLng(22.898066,120.233196));
        mLatLanList.add(new LatLng(22.896170,120.229469));
        mLatLanList.add(new LatLng(22.894582,120.225578));
        mLatLanList.add(new LatLng(22.893314,120.221553));
        mLatLanList.add(new LatLng(22.892376,120.217424));
        mLatLanList.add(new LatLng(22.891775,120.213223));
        // Southernmost vertex, latitude 22.891515.
        mLatLanList.add(new LatLng(22.891515,120.208981));
        mLatLanList.add(new LatLng(22.891598,120.204730));
        mLatLanList.add(new LatLng(22.892025,120.200504));
        mLatLanList.add(new LatLng(22.892791,120.196334));
        mLatLanList.add(new LatLng(22.893890,120.192252));
        mLatLanList.add(new LatLng(22.895315,120.188288));
        mLatLanList.add(new LatLng(22.897055,120.184474));
        mLatLanList.add(new LatLng(22.899096,120.180838));
        mLatLanList.add(new LatLng(22.902604,120.183364));
        // Top of the western side; the wrap-around edge in contains() runs from here to the first
        // vertex at 23.000583.
        mLatLanList.add(new LatLng(22.997184,120.181056));
        return  mLatLanList;
    }

    /**
     * Returns four corners around Tainan(): latitudes 22.800014 to 23.100813 and longitudes
     * 120.145385 to 120.269587, which clear the outline's 120.178360 to 120.236730 by about 0.033
     * degree on each side. The corners run clockwise from the north-west, as in Chiayi_Limit().
     */
    public List<LatLng> Tainan_Limit(){
        mLatLanList.clear();
        mLatLanList.add(new LatLng(23.098378,120.145385));
        mLatLanList.add(new LatLng(23.100813,120.262491));
        mLatLanList.add(new LatLng(22.802436,120.269587));
        mLatLanList.add(new LatLng(22.800014,120.152737));
        return  mLatLanList;
    }
    /**
     * Unlike the outlines before it, this 24-vertex racetrack lies east-west: a ten-point arc
     * round the western end near longitude 120.29, a long southern side, a ten-point arc round the
     * eastern end near 120.41 and a long northern side back. Longitudes run from 120.287824914857
     * to 120.4097545772852 while latitudes stay between 22.5496 and 22.6046. It is index 3 in
     * zones(), opened by setFenceOpen() case 5 with two rings.
     */
    public List<LatLng> Kaohsiung(){
        // Resets the shared buffer before the east-west outline is written into it.
        mLatLanList.clear();
        mLatLanList.add(new LatLng(22.6045972950835,120.2975265714545));
        mLatLanList.add(new LatLng(22.599460347905,120.2939344762326));
        mLatLanList.add(new LatLng(22.5939192400513,120.2911243826011));
        mLatLanList.add(new LatLng(22.5880759629799,120.289147916415));
        mLatLanList.add(new LatLng(22.5820380565328,120.2880413445482));
        // Westernmost vertex, longitude 120.287824914857.
        mLatLanList.add(new LatLng(22.5759166282337,120.287824914857));
        mLatLanList.add(new LatLng(22.5698243079249,120.2885024918708));
        mLatLanList.add(new LatLng(22.5638731754542,120.2900614943063));
        mLatLanList.add(new LatLng(22.558172699537,120.2924731349236));
        mLatLanList.add(new LatLng(22.552827725638,120.2956929576992));
        mLatLanList.add(new LatLng(22.5551319530426,120.2994962437704));
        // Longitude jumps about 0.0969 from the previous vertex while latitude moves about 0.003,
        // so the edge arriving here is the long southern side running east.
        mLatLanList.add(new LatLng(22.5521399975672,120.3964010820116));
        mLatLanList.add(new LatLng(22.5496062182909,120.4000312079025));
        mLatLanList.add(new LatLng(22.5547408865493,120.4036260578077));
        mLatLanList.add(new LatLng(22.560280139648,120.4064399508706));
        mLatLanList.add(new LatLng(22.5661220995373,120.4084210370118));
        mLatLanList.add(new LatLng(22.5721593075179,120.4095327680481));
        // Easternmost vertex, longitude 120.4097545772852.
        mLatLanList.add(new LatLng(22.5782806992817,120.4097545772852));
        mLatLanList.add(new LatLng(22.5843736472555,120.4090822660975));
        mLatLanList.add(new LatLng(22.5903260327554,120.4075280897848));
        mLatLanList.add(new LatLng(22.5960283098382,120.4051205404969));
        mLatLanList.add(new LatLng(22.6013755228093,120.4019038306027));
        mLatLanList.add(new LatLng(22.5990736633898,120.3980975276));
        // Last vertex, back near the western end; the wrap-around edge to the first vertex at
        // longitude 120.2975 finishes the northern side.
        mLatLanList.add(new LatLng(22.6020658419462,120.301159844273));
        return  mLatLanList;
    }

    /**
     * Returns four corners starting north-east and going clockwise: latitudes 22.517996 to
     * 22.636069, longitudes 120.188752 to 120.508943. The box is far wider east-west than
     * north-south, matching Kaohsiung()'s layout, and encloses that outline's longitudes 120.2878
     * to 120.4098.
     */
    public List<LatLng> Kaohsiung_Limit(){
        mLatLanList.clear();
        mLatLanList.add(new LatLng(22.626303,120.508943));
        mLatLanList.add(new LatLng(22.517996,120.504943));
        mLatLanList.add(new LatLng(22.527760,120.188752));
        mLatLanList.add(new LatLng(22.636069,120.192506));
        return  mLatLanList;
    }

    /**
     * Returns 24 vertices in a racetrack laid diagonally: a ten-point arc round the north-west
     * end, a long side running south-east, a ten-point arc round the south-east end and a long
     * side back. The extreme latitudes 21.9902445582772 and 22.0915553131896 average to
     * 22.0408999, and the extreme longitudes 120.6776963 and 120.7826812 to 120.7301888, both
     * within 0.00001 of CenterPoint() entry 4, this outline's index in zones().
     */
    public List<LatLng> Hengchun(){
        // Clears so that the diagonal outline replaces, rather than extends, what the buffer held.
        mLatLanList.clear();
        mLatLanList.add(new LatLng(22.0915553131896,120.7194502898341));
        mLatLanList.add(new LatLng(22.0904722846751,120.7129811257321));
        mLatLanList.add(new LatLng(22.0885830743928,120.7067288981748));
        mLatLanList.add(new LatLng(22.0859224740972,120.7008087350246));
        mLatLanList.add(new LatLng(22.0825394785471,120.6953296326965));
        mLatLanList.add(new LatLng(22.0784963809532,120.690392445563));
        mLatLanList.add(new LatLng(22.0738676232363,120.6860880271476));
        mLatLanList.add(new LatLng(22.0687384225152,120.6824955575428));
        mLatLanList.add(new LatLng(22.0632031993801,120.6796810878875));
        mLatLanList.add(new LatLng(22.0573638371522,120.6776963285881));
        mLatLanList.add(new LatLng(22.0563654297595,120.6820927853554));
        // About 0.062 degree south and 0.058 east of the previous vertex, so the edge arriving
        // here is one of the two long diagonal sides.
        mLatLanList.add(new LatLng(21.9944373922736,120.7404361452494));
        mLatLanList.add(new LatLng(21.9902445582772,120.7409313297037));
        mLatLanList.add(new LatLng(21.9913264524858,120.7473961742575));
        mLatLanList.add(new LatLng(21.9932140953836,120.7536447035981));
        mLatLanList.add(new LatLng(21.9958727872298,120.7595620412678));
        mLatLanList.add(new LatLng(21.9992536515804,120.7650393830512));
        mLatLanList.add(new LatLng(22.0032945315669,120.7699759937634));
        mLatLanList.add(new LatLng(22.0079211300147,120.7742810575038));
        mLatLanList.add(new LatLng(22.0130483726775,120.7778753475682));
        mLatLanList.add(new LatLng(22.0185819697781,120.7806926853725));
        // Last point of the south-east arc and the easternmost vertex, 120.7826812.
        mLatLanList.add(new LatLng(22.0244201473993,120.782681161461));
        mLatLanList.add(new LatLng(22.0254212756830,120.7782863688936));
        // Top of the return side; contains() closes from here to the first vertex at 22.0915553.
        mLatLanList.add(new LatLng(22.0873626020179,120.7199464631849));
        return  mLatLanList;
    }

    /**
     * Returns a rectangle turned to follow Hengchun()'s diagonal: its corners, east, south, west
     * and north in that order, reach latitudes 21.897567 to 22.18421 and longitudes 120.585124 to
     * 120.87512, taking in the outline's 21.9902 to 22.0916 latitude range.
     */
    public List<LatLng> Hengchun_Limit(){
        mLatLanList.clear();
        mLatLanList.add(new LatLng(21.969031,120.87512));
        mLatLanList.add(new LatLng(21.897567,120.787784));
        mLatLanList.add(new LatLng(22.112640,120.585124));
        mLatLanList.add(new LatLng(22.18421,120.672488));
        return  mLatLanList;
    }

    /**
     * Returns 24 vertices in a diagonal racetrack running north-east to south-west: ten points
     * round the north-east end, a long side to the south-west, ten points round that end and a
     * long side back. Latitudes span 22.7012140981833 to 22.808528424381, whose midpoint
     * 22.7548712 is within 0.0000003 of CenterPoint() entry 5. setFenceOpen() case 7 opens it as
     * slot 5.
     */
    public List<LatLng> Taitung(){
        mLatLanList.clear();
        mLatLanList.add(new LatLng(22.7761446957674,121.155804593401));
        mLatLanList.add(new LatLng(22.7818934511737,121.1535253464431));
        mLatLanList.add(new LatLng(22.7873032406732,121.1504278448849));
        mLatLanList.add(new LatLng(22.79227448390081,121.1465690129163));
        mLatLanList.add(new LatLng(22.7967156626939,121.1420198113993));
        mLatLanList.add(new LatLng(22.8005450087164,121.1368639351023));
        mLatLanList.add(new LatLng(22.8036920119175,121.1311962733144));
        mLatLanList.add(new LatLng(22.8060987217741,121.1251211621199));
        mLatLanList.add(new LatLng(22.8077208170867,121.1187504606209));
        // Northernmost vertex, 22.808528424381, closing the first arc.
        mLatLanList.add(new LatLng(22.808528424381,121.1122014868039));
        mLatLanList.add(new LatLng(22.8043193562441,121.1119089613344));
        // About 0.0696 degree south and 0.0600 west of the previous vertex: the edge into here is
        // the long side heading south-west.
        mLatLanList.add(new LatLng(22.7347669051923,121.0518757423733));
        mLatLanList.add(new LatLng(22.7335804397091,121.0475122806038));
        mLatLanList.add(new LatLng(22.7278331503724,121.0497951757507));
        mLatLanList.add(new LatLng(22.7224252635192,121.0528953159546));
        mLatLanList.add(new LatLng(22.7174562352484,121.056755594727));
        mLatLanList.add(new LatLng(22.7130174405354,121.0613049484017));
        mLatLanList.add(new LatLng(22.7091904957457,121.0664596663726));
        mLatLanList.add(new LatLng(22.7060457608927,121.0721249317263));
        mLatLanList.add(new LatLng(22.7036410489100,121.0781965638955));
        mLatLanList.add(new LatLng(22.7020205654100,121.0845629314118));
        // Southernmost vertex, 22.7012140981833, closing the second arc.
        mLatLanList.add(new LatLng(22.7012140981833,121.0911069998648));
        mLatLanList.add(new LatLng(22.7054232617666,121.0913986555755));
        // Closing vertex; the edge from here back to the first vertex at 22.7761447 is added by
        // contains().
        mLatLanList.add(new LatLng(22.7749610844586,121.1514389311172));
        return  mLatLanList;
    }

    /**
     * Returns a turned rectangle with corners north, east, south, west: latitudes 22.606653 to
     * 22.90307 and longitudes 120.957418 to 121.246051. It encloses Taitung()'s latitudes 22.7012
     * to 22.8085 and longitudes 121.0475 to 121.1558.
     */
    public List<LatLng> Taitung_Limit(){
        mLatLanList.clear();
        mLatLanList.add(new LatLng(22.903070,121.154810));
        mLatLanList.add(new LatLng(22.835281,121.246051));
        mLatLanList.add(new LatLng(22.606653,121.048606));
        mLatLanList.add(new LatLng(22.674330,120.957418));
        return  mLatLanList;
    }

    /**
     * Returns 24 vertices in a diagonal racetrack, ten-point arcs round the north-east and
     * south-west ends joined by two long straight sides. Latitudes span 23.9674329055883 to
     * 24.0799755272086 and longitudes 121.5678350 to 121.6660524; their midpoints 24.0237042 and
     * 121.6169437 sit within 0.00002 of CenterPoint() entry 6. It is opened by setFenceOpen() case
     * 8.
     */
    public List<LatLng> Hualien(){
        mLatLanList.clear();
        mLatLanList.add(new LatLng(24.0565009305582,121.6660523574678));
        mLatLanList.add(new LatLng(24.0616621391999,121.6624634148708));
        mLatLanList.add(new LatLng(24.0663297651474,121.6581465322234));
        mLatLanList.add(new LatLng(24.0704178713212,121.6531811129186));
        mLatLanList.add(new LatLng(24.0738511821444,121.6476585274985));
        mLatLanList.add(new LatLng(24.0765664727988,121.6416804317383));
        mLatLanList.add(new LatLng(24.0785137365373,121.6353568929987));
        mLatLanList.add(new LatLng(24.0796571082753,121.628804359558));
        // Northernmost vertex, 24.0799755.
        mLatLanList.add(new LatLng(24.0799755272086,121.622143510691));
        mLatLanList.add(new LatLng(24.0794631260619,121.6154970275957));
        mLatLanList.add(new LatLng(24.0752946226697,121.6161909706643));
        // A drop of about 0.0824 degree of latitude and 0.0443 of longitude from the previous
        // vertex: the long side toward the south-west end.
        mLatLanList.add(new LatLng(23.9929175067629,121.5718607280925));
        mLatLanList.add(new LatLng(23.9908917937738,121.5678350306248));
        mLatLanList.add(new LatLng(23.9857327181203,121.5714259072231));
        mLatLanList.add(new LatLng(23.9810674781072,121.5757433580771));
        mLatLanList.add(new LatLng(23.9769818541592,121.5807079226230));
        mLatLanList.add(new LatLng(23.9735509612009,121.5862282682573));
        mLatLanList.add(new LatLng(23.9708378707798,121.5922028699283));
        mLatLanList.add(new LatLng(23.9688924545433,121.5985218748203));
        mLatLanList.add(new LatLng(23.9677504700644,121.6050691180675));
        // Southernmost vertex, 23.9674329.
        mLatLanList.add(new LatLng(23.9674329055883,121.6117242528085));
        mLatLanList.add(new LatLng(23.9679455955642,121.6183649559224));
        mLatLanList.add(new LatLng(23.9721141536639,121.6176715756680));
        // Last vertex; contains() joins it to the first to close the north-east end.
        mLatLanList.add(new LatLng(24.0544777807138,121.6620232393190));
        return  mLatLanList;
    }

    /**
     * Returns a turned rectangle with corners north, east, south, west in that order: latitudes
     * 23.867152 to 24.180251 and longitudes 121.492817 to 121.741254, enclosing Hualien()'s
     * 23.9674 to 24.0800 latitude span.
     */
    public List<LatLng> Hualien_Limit(){
        mLatLanList.clear();
        mLatLanList.add(new LatLng(24.180251,121.635432));
        mLatLanList.add(new LatLng(24.132178,121.741254));
        mLatLanList.add(new LatLng(23.867152,121.598480));
        mLatLanList.add(new LatLng(23.915125,121.492817));
        return  mLatLanList;
    }


    /**
     * Returns 24 vertices laid east-west like Kaohsiung(): a ten-point arc round the western end,
     * a long southern side, a ten-point arc round the eastern end and a long northern side.
     * Longitudes run from 121.4900828759988 to 121.6149647911683, averaging 121.5525238, within
     * 0.0000003 of CenterPoint() entry 7; latitudes stay between 25.0418 and 25.0973.
     * setFenceOpen() case 9 opens it together with four of the rings.
     */
    public List<LatLng> Taipei(){
        mLatLanList.clear();
        mLatLanList.add(new LatLng(25.0973498373544,121.5001480729224));
        mLatLanList.add(new LatLng(25.092233131591,121.4964549568197));
        mLatLanList.add(new LatLng(25.0867083058952,121.493556514925));
        mLatLanList.add(new LatLng(25.0808770609769,121.4915059930612));
        mLatLanList.add(new LatLng(25.0748467238474,121.4903410105425));
        // Westernmost vertex, 121.4900829.
        mLatLanList.add(new LatLng(25.068728270406,121.4900828759988));
        mLatLanList.add(new LatLng(25.0626342819395,121.4907362045724));
        mLatLanList.add(new LatLng(25.0566768732503,121.4922888428479));
        mLatLanList.add(new LatLng(25.05096563056391,121.4947121021754));
        mLatLanList.add(new LatLng(25.0456055971009,121.4979612953844));
        mLatLanList.add(new LatLng(25.0478894027873,121.5018520512501));
        // About 0.0993 degree east of the previous vertex at almost the same latitude: the long
        // southern side.
        mLatLanList.add(new LatLng(25.0443713010759,121.6011911820633));
        mLatLanList.add(new LatLng(25.0418192618350,121.6048754079132));
        mLatLanList.add(new LatLng(25.0469332527084,121.6085714163198));
        mLatLanList.add(new LatLng(25.0524557884230,121.6114739971594));
        mLatLanList.add(new LatLng(25.0582853073435,121.6135296630905));
        mLatLanList.add(new LatLng(25.0643145882328,121.6147004836813));
        // Easternmost vertex, 121.6149648.
        mLatLanList.add(new LatLng(25.0704327202973,121.6149647911683));
        mLatLanList.add(new LatLng(25.0765271421433,121.6143175883072));
        mLatLanList.add(new LatLng(25.0824857122590,121.6127706501450));
        mLatLanList.add(new LatLng(25.0881987729710,121.6103523171200));
        mLatLanList.add(new LatLng(25.0935611698552,121.6071069825810));
        mLatLanList.add(new LatLng(25.0912801959192,121.6032128718398));
        // Last vertex, at the western end of the northern side; contains() links it back to the
        // first.
        mLatLanList.add(new LatLng(25.0948002621858,121.5038360064999));
        return  mLatLanList;
    }

    /**
     * Returns four corners clockwise from the north-east: latitudes 25.009664 to 25.129355 and
     * longitudes 121.388805 to 121.716368. The longitude range clears Taipei()'s 121.4901 to
     * 121.6150 by about 0.101 degree on both sides.
     */
    public List<LatLng> Taipei_Limit(){
        mLatLanList.clear();
        mLatLanList.add(new LatLng(25.117910,121.716368));
        mLatLanList.add(new LatLng(25.009664,121.711604));
        mLatLanList.add(new LatLng(25.021094,121.388805));
        mLatLanList.add(new LatLng(25.129355,121.393286));
        return  mLatLanList;
    }

    /**
     * Returns 34 vertices, 15 per arc, in a racetrack running north-east to south-west. Latitudes
     * span 25.029127 to 25.138263 and longitudes 121.166680 to 121.292759, averaging 25.083695 and
     * 121.2297195, within 0.000007 of CenterPoint() entry 8. It is slot 8, opened together with
     * Taoyuan2() by setFenceOpen() case 10.
     */
    public List<LatLng> Taoyuan1(){
        mLatLanList.clear();
        // Northernmost vertex, first of the north-east arc.
        mLatLanList.add(new LatLng(25.138263,121.255588));
        mLatLanList.add(new LatLng(25.137132,121.259732));
        mLatLanList.add(new LatLng(25.135677,121.263752));
        mLatLanList.add(new LatLng(25.133908,121.267617));
        mLatLanList.add(new LatLng(25.131839,121.271298));
        mLatLanList.add(new LatLng(25.129486,121.274767));
        mLatLanList.add(new LatLng(25.126867,121.277997));
        mLatLanList.add(new LatLng(25.124001,121.280964));
        mLatLanList.add(new LatLng(25.120911,121.283645));
        mLatLanList.add(new LatLng(25.117619,121.286020));
        mLatLanList.add(new LatLng(25.114152,121.288070));
        mLatLanList.add(new LatLng(25.110535,121.289781));
        mLatLanList.add(new LatLng(25.106796,121.291139));
        mLatLanList.add(new LatLng(25.102964,121.292134));
        // Easternmost vertex, 121.292759, last of the north-east arc.
        mLatLanList.add(new LatLng(25.099067,121.292759));
        mLatLanList.add(new LatLng(25.098641,121.288152));
        // 0.065426 degree south and 0.083161 west of the previous vertex: the long side to the
        // south-west end.
        mLatLanList.add(new LatLng(25.033215,121.204991));
        mLatLanList.add(new LatLng(25.029127,121.203858));
        mLatLanList.add(new LatLng(25.030256,121.199718));
        mLatLanList.add(new LatLng(25.031709,121.195700));
        mLatLanList.add(new LatLng(25.033476,121.191837));
        mLatLanList.add(new LatLng(25.035543,121.188158));
        mLatLanList.add(new LatLng(25.037894,121.184690));
        mLatLanList.add(new LatLng(25.040511,121.181461));
        mLatLanList.add(new LatLng(25.043375,121.178493));
        mLatLanList.add(new LatLng(25.046464,121.175811));
        mLatLanList.add(new LatLng(25.049753,121.173435));
        mLatLanList.add(new LatLng(25.053219,121.171382));
        mLatLanList.add(new LatLng(25.056835,121.169668));
        mLatLanList.add(new LatLng(25.060572,121.168307));
        mLatLanList.add(new LatLng(25.064404,121.167308));
        // Westernmost vertex, 121.166680, last of the south-west arc.
        mLatLanList.add(new LatLng(25.068300,121.166680));
        mLatLanList.add(new LatLng(25.068730,121.171286));
        // Closing vertex; contains() adds the edge back to the first vertex at 25.138263.
        mLatLanList.add(new LatLng(25.134175,121.254453));
        return  mLatLanList;
    }

    /**
     * Returns a rectangle turned along Taoyuan1()'s north-east axis, corners north, east, south,
     * west: latitudes 24.943343 to 25.223996 and longitudes 121.064652 to 121.394927.
     */
    public List<LatLng> Taoyuan1_Limit(){
        mLatLanList.clear();
        mLatLanList.add(new LatLng(25.223996,121.317176));
        mLatLanList.add(new LatLng(25.141951,121.394927));
        mLatLanList.add(new LatLng(24.943343,121.142448));
        mLatLanList.add(new LatLng(25.025258,121.064652));
        return  mLatLanList;
    }


    /**
     * Returns 34 vertices with the same shape as Taoyuan1(), moved: its first vertex lies 0.013294
     * degree south and 0.005922 east of Taoyuan1()'s, and its last vertex is offset by the same
     * amounts. Latitudes span 25.017660 to 25.124969, averaging 25.0713145, close to CenterPoint()
     * entry 9, 25.0713165. It is slot 9, and setFenceOpen() never opens it without Taoyuan1().
     */
    public List<LatLng> Taoyuan2(){
        // Because Taoyuan1() and this share the buffer, a caller comparing the two must copy one
        // before calling the other.
        mLatLanList.clear();
        mLatLanList.add(new LatLng(25.124969,121.261510));
        mLatLanList.add(new LatLng(25.123839,121.265654));
        mLatLanList.add(new LatLng(25.122384,121.269673));
        mLatLanList.add(new LatLng(25.120615,121.273538));
        mLatLanList.add(new LatLng(25.118547,121.277219));
        mLatLanList.add(new LatLng(25.116194,121.280688));
        mLatLanList.add(new LatLng(25.113575,121.283918));
        mLatLanList.add(new LatLng(25.110710,121.286885));
        mLatLanList.add(new LatLng(25.107620,121.289566));
        mLatLanList.add(new LatLng(25.104329,121.291941));
        mLatLanList.add(new LatLng(25.100862,121.293992));
        mLatLanList.add(new LatLng(25.097245,121.295703));
        mLatLanList.add(new LatLng(25.093506,121.297061));
        mLatLanList.add(new LatLng(25.089674,121.298057));
        mLatLanList.add(new LatLng(25.085777,121.298681));
        mLatLanList.add(new LatLng(25.085350,121.294075));
        // Start of the long side, 0.063601 degree south and 0.080818 west of the previous vertex.
        mLatLanList.add(new LatLng(25.021749,121.213257));
        mLatLanList.add(new LatLng(25.017660,121.212125));
        mLatLanList.add(new LatLng(25.018789,121.207985));
        mLatLanList.add(new LatLng(25.020242,121.203968));
        mLatLanList.add(new LatLng(25.022009,121.200105));
        mLatLanList.add(new LatLng(25.024075,121.196426));
        mLatLanList.add(new LatLng(25.026426,121.192958));
        mLatLanList.add(new LatLng(25.029043,121.189729));
        mLatLanList.add(new LatLng(25.031907,121.186761));
        mLatLanList.add(new LatLng(25.034995,121.184079));
        mLatLanList.add(new LatLng(25.038284,121.181702));
        mLatLanList.add(new LatLng(25.041750,121.179649));
        mLatLanList.add(new LatLng(25.045365,121.177936));
        mLatLanList.add(new LatLng(25.049103,121.176574));
        mLatLanList.add(new LatLng(25.052934,121.175575));
        mLatLanList.add(new LatLng(25.056831,121.174947));
        mLatLanList.add(new LatLng(25.057261,121.179552));
        // Last vertex, 0.013294 south of Taoyuan1()'s last; contains() closes the ring back to
        // 25.124969.
        mLatLanList.add(new LatLng(25.120881,121.260376));
        return  mLatLanList;
    }

    /**
     * Returns Taoyuan1_Limit()'s rectangle moved by nearly the same offset as the outlines: the
     * first corner is 0.013288 degree south and 0.005905 east of that method's first corner.
     * Latitudes run 24.931872 to 25.210708, enclosing Taoyuan2()'s 25.017660 to 25.124969.
     */
    public List<LatLng> Taoyuan2_Limit(){
        mLatLanList.clear();
        mLatLanList.add(new LatLng(25.210708,121.323081));
        mLatLanList.add(new LatLng(25.128671,121.400833));
        mLatLanList.add(new LatLng(24.931872,121.150729));
        mLatLanList.add(new LatLng(25.013780,121.072933));
        return  mLatLanList;
    }

    /**
     * Returns 24 vertices: a ten-point arc round the northern end, a long side heading slightly
     * east of south, a ten-point arc round the southern end and a long side back. Latitudes span
     * 22.6241868428952 to 22.7222711524198, averaging 22.673229, within 0.000001 of CenterPoint()
     * entry 10. setFenceOpen() opens it alone under case 11 as slot 10.
     */
    public List<LatLng> Green_island(){
        mLatLanList.clear();
        mLatLanList.add(new LatLng(22.7198162529063,121.4811282582745));
        mLatLanList.add(new LatLng(22.7214507635107,121.4747654341248));
        // Northernmost vertex, 22.7222712.
        mLatLanList.add(new LatLng(22.7222711524198,121.4682226008044));
        mLatLanList.add(new LatLng(22.7222623088230,121.4616202550108));
        mLatLanList.add(new LatLng(22.7214243936141,121.4550799932678));
        mLatLanList.add(new LatLng(22.7197728365641,121.4487222659177));
        mLatLanList.add(new LatLng(22.7173380514793,121.4426641524881));
        mLatLanList.add(new LatLng(22.7141648746553,121.4370171999921));
        mLatLanList.add(new LatLng(22.7103117371056,121.4318853644887));
        mLatLanList.add(new LatLng(22.7058495860049,121.4273630942242));
        mLatLanList.add(new LatLng(22.7031754203526,121.4308785558284));
        // 0.0726 degree south and 0.0219 east of the previous vertex: the long western side,
        // slanting east as it goes south.
        mLatLanList.add(new LatLng(22.6306196438712,121.4527769390652));
        mLatLanList.add(new LatLng(22.6266402607624,121.4512710625342));
        mLatLanList.add(new LatLng(22.6250067327372,121.4576298327904));
        // Southernmost vertex, 22.6241868.
        mLatLanList.add(new LatLng(22.6241868428952,121.4641681365519));
        mLatLanList.add(new LatLng(22.6241956604135,121.4707657873644));
        mLatLanList.add(new LatLng(22.6250330212222,121.4773015116179));
        mLatLanList.add(new LatLng(22.6266835311577,121.4836551712864));
        mLatLanList.add(new LatLng(22.6291168482883,121.4897099660496));
        mLatLanList.add(new LatLng(22.6322882392838,121.4953545748849));
        mLatLanList.add(new LatLng(22.6361393997277,121.5004851982662));
        mLatLanList.add(new LatLng(22.6405995234778,121.5050074638338));
        mLatLanList.add(new LatLng(22.6432752855404,121.5014950421146));
        // Last vertex; the wrap-around edge in contains() reaches the first vertex at 22.7198163.
        mLatLanList.add(new LatLng(22.7158372107343,121.4796205444965));
        return  mLatLanList;
    }

    /**
     * Returns four corners in east, south, west, north order: latitudes 22.524185 to 22.822269 and
     * longitudes 121.369333 to 121.562889, around Green_island()'s 22.6242 to 22.7223 latitudes.
     */
    public List<LatLng> Green_island_Limit(){
        mLatLanList.clear();
        mLatLanList.add(new LatLng(22.553371,121.562889));
        mLatLanList.add(new LatLng(22.524185,121.450537));
        mLatLanList.add(new LatLng(22.793030,121.369333));
        mLatLanList.add(new LatLng(22.822269,121.481889));
        return  mLatLanList;
    }

    /**
     * Returns 24 vertices on a north-west to south-east diagonal: ten-point arcs round each end
     * and two long sides. Extreme latitudes 21.9816596 and 22.0755500 average to 22.0286048, and
     * extreme longitudes 121.4814212 and 121.5862704 to 121.5338458, against CenterPoint() entry
     * 11 at 22.0286055, 121.5338485. Case 12 of setFenceOpen() opens it as slot 11.
     */
    public List<LatLng> Orchid_island(){
        mLatLanList.clear();
        // Northernmost vertex, start of the north-west arc.
        mLatLanList.add(new LatLng(22.0755499568008,121.5172493329735));
        mLatLanList.add(new LatLng(22.0735822464799,121.5110258639753));
        mLatLanList.add(new LatLng(22.0708474077309,121.5051455621813));
        mLatLanList.add(new LatLng(22.0673957999831,121.4997166910077));
        mLatLanList.add(new LatLng(22.0632909780691,121.4948391811330));
        mLatLanList.add(new LatLng(22.0586085193265,121.4906027886507));
        mLatLanList.add(new LatLng(22.0534346292152,121.4870854426359));
        mLatLanList.add(new LatLng(22.0478645513863,121.4843518125986));
        mLatLanList.add(new LatLng(22.0420008117386,121.4824521220808));
        mLatLanList.add(new LatLng(22.0359513290299,121.4814212299694));
        mLatLanList.add(new LatLng(22.0355735051008,121.4859273334207));
        // 0.0498 degree south and 0.0634 east of the previous vertex: the long side toward the
        // south-east end.
        mLatLanList.add(new LatLng(21.9857369958384,121.5492793908508));
        mLatLanList.add(new LatLng(21.9816595623491,121.5504374628105));
        mLatLanList.add(new LatLng(21.9836258674670,121.5566573966311));
        mLatLanList.add(new LatLng(21.9863589390250,121.5625350056288));
        mLatLanList.add(new LatLng(21.9898085308106,121.5679622170162));
        mLatLanList.add(new LatLng(21.9939112206594,121.5728392185105));
        mLatLanList.add(new LatLng(21.9985915739103,121.5770762915662));
        mLatLanList.add(new LatLng(22.0037635275851,121.5805954610524));
        mLatLanList.add(new LatLng(22.0093319700978,121.5833319311038));
        mLatLanList.add(new LatLng(22.0151944877034,121.5852352806466));
        mLatLanList.add(new LatLng(22.0212432458114,121.5862703963637));
        mLatLanList.add(new LatLng(22.0216238156528,121.5817650760624));
        // Last vertex; contains() closes the edge from here back to the first vertex at
        // 22.0755500.
        mLatLanList.add(new LatLng(22.0714727613664,121.5184089987360));


        return  mLatLanList;
    }

    /**
     * Returns four corners in east, south, west, north order: latitudes 21.896513 to 22.160662 and
     * longitudes 121.381078 to 121.686511, around Orchid_island()'s 21.9817 to 22.0755 latitudes.
     */
    public List<LatLng> Orchid_island_Limit(){
        mLatLanList.clear();
        mLatLanList.add(new LatLng(21.979291,121.686511));
        mLatLanList.add(new LatLng(21.896513,121.611532));
        mLatLanList.add(new LatLng(22.077780,121.381078));
        mLatLanList.add(new LatLng(22.160662,121.456023));
        return  mLatLanList;
    }
    /**
     * Returns 34 vertices, 15 per arc, a racetrack running roughly north-north-east to
     * south-south-west. Its extreme latitudes 23.164605 and 23.261581 average to exactly
     * 23.213093, CenterPoint() entry 12. It is slot 12, opened by setFenceOpen() case 13.
     */
    public List<LatLng> Qimei(){
        mLatLanList.clear();
        mLatLanList.add(new LatLng(23.259839,119.405333));
        mLatLanList.add(new LatLng(23.260759,119.409478));
        mLatLanList.add(new LatLng(23.261341,119.413695));
        // Northernmost vertex, 23.261581.
        mLatLanList.add(new LatLng(23.261581,119.417950));
        mLatLanList.add(new LatLng(23.261477,119.422212));
        mLatLanList.add(new LatLng(23.261031,119.426447));
        mLatLanList.add(new LatLng(23.260245,119.430625));
        mLatLanList.add(new LatLng(23.259125,119.434712));
        mLatLanList.add(new LatLng(23.257680,119.438678));
        mLatLanList.add(new LatLng(23.255922,119.442493));
        mLatLanList.add(new LatLng(23.253863,119.446127));
        mLatLanList.add(new LatLng(23.251519,119.449553));
        mLatLanList.add(new LatLng(23.248908,119.452745));
        mLatLanList.add(new LatLng(23.246050,119.455678));
        mLatLanList.add(new LatLng(23.242966,119.458330));
        mLatLanList.add(new LatLng(23.240489,119.454637));
        // 0.070089 degree south and 0.026132 west of the previous vertex: the long eastern side.
        mLatLanList.add(new LatLng(23.170400,119.428505));
        mLatLanList.add(new LatLng(23.166346,119.429762));
        mLatLanList.add(new LatLng(23.165427,119.425619));
        mLatLanList.add(new LatLng(23.164845,119.421406));
        // Southernmost vertex, 23.164605.
        mLatLanList.add(new LatLng(23.164605,119.417153));
        mLatLanList.add(new LatLng(23.164709,119.412895));
        mLatLanList.add(new LatLng(23.165155,119.408662));
        mLatLanList.add(new LatLng(23.165940,119.404487));
        mLatLanList.add(new LatLng(23.167059,119.400403));
        mLatLanList.add(new LatLng(23.168502,119.396439));
        mLatLanList.add(new LatLng(23.170260,119.392626));
        mLatLanList.add(new LatLng(23.172318,119.388993));
        mLatLanList.add(new LatLng(23.174660,119.385568));
        mLatLanList.add(new LatLng(23.177270,119.382377));
        mLatLanList.add(new LatLng(23.180127,119.379444));
        mLatLanList.add(new LatLng(23.183209,119.376791));
        mLatLanList.add(new LatLng(23.185689,119.380481));
        // Last vertex; the wrap-around edge in contains() links it to the first, 23.259839.
        mLatLanList.add(new LatLng(23.255785,119.406591));
        return  mLatLanList;
    }

    /**
     * Returns a turned rectangle with corners north, east, south, west: latitudes 23.064033 to
     * 23.362150 and longitudes 119.313242 to 119.522038, around Qimei()'s 23.1646 to 23.2616.
     */
    public List<LatLng> Qimei_Limit(){
        mLatLanList.clear();
        mLatLanList.add(new LatLng(23.362150,119.411093));
        mLatLanList.add(new LatLng(23.326824,119.522038));
        mLatLanList.add(new LatLng(23.064033,119.423998));
        mLatLanList.add(new LatLng(23.099289,119.313242));
        return  mLatLanList;
    }


    /**
     * Returns 34 vertices, 15 per arc, in the same tilted racetrack form as Qimei(). Its extreme
     * latitudes 23.320591 and 23.417804 average to exactly 23.3691975, CenterPoint() entry 13. It
     * is slot 13, opened by setFenceOpen() case 14.
     */
    public List<LatLng> Wang_an(){
        mLatLanList.clear();
        mLatLanList.add(new LatLng(23.416471,119.493202));
        mLatLanList.add(new LatLng(23.417256,119.497385));
        mLatLanList.add(new LatLng(23.417702,119.501626));
        // Northernmost vertex, 23.417804.
        mLatLanList.add(new LatLng(23.417804,119.505892));
        mLatLanList.add(new LatLng(23.417563,119.510153));
        mLatLanList.add(new LatLng(23.416980,119.514374));
        mLatLanList.add(new LatLng(23.416060,119.518524));
        mLatLanList.add(new LatLng(23.414810,119.522571));
        mLatLanList.add(new LatLng(23.413238,119.526484));
        mLatLanList.add(new LatLng(23.411358,119.530235));
        mLatLanList.add(new LatLng(23.409183,119.533793));
        mLatLanList.add(new LatLng(23.406730,119.537132));
        mLatLanList.add(new LatLng(23.404017,119.540227));
        mLatLanList.add(new LatLng(23.401066,119.543053));
        mLatLanList.add(new LatLng(23.397899,119.545590));
        mLatLanList.add(new LatLng(23.395542,119.541801));
        // 0.069526 degree south and 0.028931 west of the previous vertex: the long eastern side.
        mLatLanList.add(new LatLng(23.326016,119.512870));
        mLatLanList.add(new LatLng(23.321924,119.513974));
        mLatLanList.add(new LatLng(23.321139,119.509794));
        mLatLanList.add(new LatLng(23.320694,119.505557));
        // Southernmost vertex, 23.320591.
        mLatLanList.add(new LatLng(23.320591,119.501293));
        mLatLanList.add(new LatLng(23.320832,119.497036));
        mLatLanList.add(new LatLng(23.321414,119.492818));
        mLatLanList.add(new LatLng(23.322334,119.488671));
        mLatLanList.add(new LatLng(23.323584,119.484626));
        mLatLanList.add(new LatLng(23.325154,119.480714));
        mLatLanList.add(new LatLng(23.327033,119.476966));
        mLatLanList.add(new LatLng(23.329207,119.473409));
        mLatLanList.add(new LatLng(23.331659,119.470070));
        mLatLanList.add(new LatLng(23.334370,119.466976));
        mLatLanList.add(new LatLng(23.337319,119.464149));
        mLatLanList.add(new LatLng(23.340485,119.461611));
        mLatLanList.add(new LatLng(23.342844,119.465397));
        // Last vertex; contains() adds the final edge to the first vertex at 23.416471.
        mLatLanList.add(new LatLng(23.412379,119.494308));

        // Returns the 34-vertex shared buffer; the blank lines before it add nothing to the list.
        return  mLatLanList;
    }

    /**
     * Returns a turned rectangle with corners north, east, south, west: latitudes 23.219863 to
     * 23.518530 and longitudes 119.394858 to 119.612507, around Wang_an()'s 23.3206 to 23.4178.
     */
    public List<LatLng> Wang_an_Limit(){
        mLatLanList.clear();
        mLatLanList.add(new LatLng(23.518530,119.502841));
        mLatLanList.add(new LatLng(23.479647,119.612507));
        mLatLanList.add(new LatLng(23.219863,119.494308));
        mLatLanList.add(new LatLng(23.258668,119.394858));
        return  mLatLanList;
    }

    /**
     * Returns 24 vertices on a north-east to south-west diagonal, ten-point arcs joined by two
     * long sides. Extreme latitudes 23.5106203 and 23.6266265 average to 23.5686234, against
     * CenterPoint() entry 14 at 23.5686235. It is slot 14, opened by setFenceOpen() case 15.
     */
    public List<LatLng> Magong(){
        mLatLanList.clear();
        mLatLanList.add(new LatLng(23.6085141811215,119.672076294106));
        mLatLanList.add(new LatLng(23.6131603849662,119.6677468339646));
        mLatLanList.add(new LatLng(23.617223800504,119.6627745335046));
        mLatLanList.add(new LatLng(23.6206296076959,119.6572508908473));
        mLatLanList.add(new LatLng(23.6233150890895,119.6512775812885));
        mLatLanList.add(new LatLng(23.6252307876992,119.6449645832853));
        mLatLanList.add(new LatLng(23.6263414203875,119.6384281494854));
        // Northernmost vertex, 23.6266265.
        mLatLanList.add(new LatLng(23.6266265296888,119.6317886605294));
        mLatLanList.add(new LatLng(23.6260808618864,119.6251684016484));
        mLatLanList.add(new LatLng(23.624714464261, 119.6186893035955));
        mLatLanList.add(new LatLng(23.6206769223628,119.6200108435731));
        // 0.0894 degree south and 0.0319 west of the previous vertex: the long side to the
        // south-west end.
        mLatLanList.add(new LatLng(23.5312461394706,119.5880895631009));
        mLatLanList.add(new LatLng(23.5287201260178,119.5844270304558));
        mLatLanList.add(new LatLng(23.5240761893611,119.5887567858861));
        mLatLanList.add(new LatLng(23.5200151192092,119.5937279880591));
        mLatLanList.add(new LatLng(23.5166115799767,119.5992491831752));
        mLatLanList.add(new LatLng(23.5139281412469,119.6052188305780));
        mLatLanList.add(new LatLng(23.51201413038901,119.6115271677250));
        mLatLanList.add(new LatLng(23.5109047283029,119.6180582243050));
        // Southernmost vertex, 23.5106203.
        mLatLanList.add(new LatLng(23.5106203246918,119.6246919488398));
        mLatLanList.add(new LatLng(23.5111661445378,119.6313064091637));
        mLatLanList.add(new LatLng(23.5125321525354,119.6377800269012));
        mLatLanList.add(new LatLng(23.5165698665251,119.6364600323597));
        // Last vertex; contains() closes from here to the first vertex at 23.6085142.
        mLatLanList.add(new LatLng(23.6059902525773,119.6684100245624));
        return  mLatLanList;
    }

    /**
     * Returns a turned rectangle with corners north, east, south, west: latitudes 23.410164 to
     * 23.727081 and longitudes 119.521971 to 119.734707, around Magong()'s 23.5106 to 23.6266.
     */
    public List<LatLng> Magong_Limit(){
        mLatLanList.clear();
        mLatLanList.add(new LatLng(23.727081,119.622945));
        mLatLanList.add(new LatLng(23.693162,119.734707));
        mLatLanList.add(new LatLng(23.410164,119.633524));
        mLatLanList.add(new LatLng(23.444006,119.521971));
        return  mLatLanList;
    }


    /**
     * Returns 55 vertices, the only named outline with unequal arcs: 36 closely spaced points
     * round the north-east end, about 0.0015 degree of latitude apart, then a long side, 15 points
     * round the south-west end and a long side back. Latitudes run 24.384047 to 24.473724 and
     * longitudes 118.300606 to 118.421446; their midpoints 24.4288855 and 118.361026 lie within
     * 0.00002 of CenterPoint() entry 15. It is slot 15, opened by case 16.
     */
    public List<LatLng> Kinmen(){
        mLatLanList.clear();
        // First and northernmost vertex, start of the 36-point arc.
        mLatLanList.add(new LatLng(24.473724,118.395566));
        mLatLanList.add(new LatLng(24.472952,118.397066));
        mLatLanList.add(new LatLng(24.472131,118.398536));
        mLatLanList.add(new LatLng(24.471265,118.399974));
        mLatLanList.add(new LatLng(24.470353,118.401378));
        mLatLanList.add(new LatLng(24.469396,118.402746));
        mLatLanList.add(new LatLng(24.468397,118.404077));
        mLatLanList.add(new LatLng(24.467355,118.405369));
        mLatLanList.add(new LatLng(24.466273,118.406621));
        mLatLanList.add(new LatLng(24.465152,118.407830));
        mLatLanList.add(new LatLng(24.463993,118.408996));
        mLatLanList.add(new LatLng(24.462797,118.410117));
        mLatLanList.add(new LatLng(24.461566,118.411191));
        mLatLanList.add(new LatLng(24.460301,118.412219));
        mLatLanList.add(new LatLng(24.459004,118.413197));
        mLatLanList.add(new LatLng(24.457677,118.414125));
        mLatLanList.add(new LatLng(24.456321,118.415002));
        mLatLanList.add(new LatLng(24.454938,118.415826));
        mLatLanList.add(new LatLng(24.453530,118.416598));
        mLatLanList.add(new LatLng(24.452097,118.417315));
        mLatLanList.add(new LatLng(24.450643,118.417977));
        mLatLanList.add(new LatLng(24.449168,118.418584));
        mLatLanList.add(new LatLng(24.447675,118.419133));
        mLatLanList.add(new LatLng(24.446165,118.419626));
        mLatLanList.add(new LatLng(24.444640,118.420060));
        mLatLanList.add(new LatLng(24.443103,118.420436));
        mLatLanList.add(new LatLng(24.441554,118.420754));
        mLatLanList.add(new LatLng(24.439996,118.421012));
        mLatLanList.add(new LatLng(24.438431,118.421210));
        mLatLanList.add(new LatLng(24.436860,118.421349));
        mLatLanList.add(new LatLng(24.435286,118.421428));
        mLatLanList.add(new LatLng(24.433711,118.421446));
        mLatLanList.add(new LatLng(24.432135,118.421405));
        mLatLanList.add(new LatLng(24.430562,118.421304));
        mLatLanList.add(new LatLng(24.428994,118.421142));
        // Last of the 36-point arc, 24.427431.
        mLatLanList.add(new LatLng(24.427431,118.420921));
        mLatLanList.add(new LatLng(24.428045,118.416365));
        // 0.040287 degree south and 0.087694 west of the previous vertex: the long side to the
        // south-west end.
        mLatLanList.add(new LatLng(24.387758,118.328671));
        mLatLanList.add(new LatLng(24.384047,118.326485));
        mLatLanList.add(new LatLng(24.386065,118.322793));
        mLatLanList.add(new LatLng(24.388371,118.319307));
        mLatLanList.add(new LatLng(24.390946,118.316054));
        mLatLanList.add(new LatLng(24.393771,118.313058));
        mLatLanList.add(new LatLng(24.396825,118.310342));
        mLatLanList.add(new LatLng(24.400083,118.307926));
        mLatLanList.add(new LatLng(24.403522,118.305830));
        mLatLanList.add(new LatLng(24.407115,118.304070));
        mLatLanList.add(new LatLng(24.410835,118.302657));
        mLatLanList.add(new LatLng(24.414653,118.301604));
        mLatLanList.add(new LatLng(24.418541,118.300919));
        // Westernmost vertex, 118.300606.
        mLatLanList.add(new LatLng(24.422468,118.300606));
        mLatLanList.add(new LatLng(24.426406,118.300668));
        mLatLanList.add(new LatLng(24.430324,118.301105));
        mLatLanList.add(new LatLng(24.429713,118.305662));
        // Last vertex; contains() joins it to the first at 24.473724 to close the shape.
        mLatLanList.add(new LatLng(24.470014,118.393377));


        // Hands back the 55-vertex buffer, the largest named outline here.
        return  mLatLanList;
    }


    /**
     * Returns four corners starting north-east and going clockwise: latitudes 24.314577 to
     * 24.543114 and longitudes 118.19117 to 118.530908, around Kinmen()'s 24.3840 to 24.4737
     * latitudes and 118.3006 to 118.4214 longitudes.
     */
    public List<LatLng> Kinmen_Limit(){
        mLatLanList.clear();
        mLatLanList.add(new LatLng(24.543114,118.477915));
        mLatLanList.add(new LatLng(24.446227,118.530908));
        mLatLanList.add(new LatLng(24.314577,118.244322));
        mLatLanList.add(new LatLng(24.411361,118.191170));
        return  mLatLanList;
    }

    /**
     * Returns 34 vertices, 15 per arc, in a racetrack tilted north-north-east. Its extreme
     * latitudes 26.108271 and 26.211284 average to exactly 26.1597775, CenterPoint() entry 16. It
     * is slot 16, opened by setFenceOpen() case 17.
     */
    public List<LatLng> Nangan(){
        mLatLanList.clear();
        mLatLanList.add(new LatLng(26.210773, 119.954374));
        mLatLanList.add(new LatLng(26.211200, 119.958712));
        // Northernmost vertex, 26.211284.
        mLatLanList.add(new LatLng(26.211284, 119.963076));
        mLatLanList.add(new LatLng(26.211024, 119.967431));
        mLatLanList.add(new LatLng(26.210423, 119.971744));
        mLatLanList.add(new LatLng(26.209485, 119.975983));
        mLatLanList.add(new LatLng(26.208217, 119.980115));
        mLatLanList.add(new LatLng(26.206629, 119.984109));
        mLatLanList.add(new LatLng(26.204733, 119.987934));
        mLatLanList.add(new LatLng(26.202543, 119.991561));
        mLatLanList.add(new LatLng(26.200077, 119.994962));
        mLatLanList.add(new LatLng(26.197352, 119.998112));
        mLatLanList.add(new LatLng(26.194390, 120.000987));
        mLatLanList.add(new LatLng(26.191213, 120.003565));
        mLatLanList.add(new LatLng(26.187845, 120.005825));
        mLatLanList.add(new LatLng(26.185821, 120.001727));
        // 0.072872 degree south and 0.039883 west of the previous vertex: the long eastern side.
        mLatLanList.add(new LatLng(26.112949, 119.961844));
        mLatLanList.add(new LatLng(26.108782, 119.962552));
        mLatLanList.add(new LatLng(26.108355, 119.958217));
        // Southernmost vertex, 26.108271.
        mLatLanList.add(new LatLng(26.108271, 119.953857));
        mLatLanList.add(new LatLng(26.108530, 119.949506));
        mLatLanList.add(new LatLng(26.109131, 119.945196));
        mLatLanList.add(new LatLng(26.110068, 119.940961));
        mLatLanList.add(new LatLng(26.111334, 119.936832));
        mLatLanList.add(new LatLng(26.112921, 119.932841));
        mLatLanList.add(new LatLng(26.114816, 119.929018));
        mLatLanList.add(new LatLng(26.117004, 119.925392));
        mLatLanList.add(new LatLng(26.119469, 119.921991));
        mLatLanList.add(new LatLng(26.122192, 119.918842));
        mLatLanList.add(new LatLng(26.125152, 119.915966));
        mLatLanList.add(new LatLng(26.128327, 119.913388));
        mLatLanList.add(new LatLng(26.131694, 119.911126));
        mLatLanList.add(new LatLng(26.133721, 119.915220));
        // Last vertex; contains() adds the edge back to the first at 26.210773.
        mLatLanList.add(new LatLng(26.206606, 119.955082));
        return  mLatLanList;
    }


    /**
     * Returns a turned rectangle with corners north, east, south, west: latitudes 26.008013 to
     * 26.311536 and longitudes 119.834852 to 120.082295, around Nangan()'s 26.1083 to 26.2113.
     */
    public List<LatLng> Nangan_Limit(){
        mLatLanList.clear();
        mLatLanList.add(new LatLng(26.311536,119.974592));
        mLatLanList.add(new LatLng(26.263531,120.082295));
        mLatLanList.add(new LatLng(26.008013,119.942384));
        mLatLanList.add(new LatLng(26.055910,119.834852));
        return  mLatLanList;
    }

    /**
     * Returns 34 vertices, 15 per arc, in the same tilted form as Nangan(). Its extreme latitudes
     * 26.174603 and 26.273966 average to exactly 26.2242845, CenterPoint() entry 17. It is slot
     * 17, the last named index, opened by setFenceOpen() case 18.
     */
    public List<LatLng> Beigan(){
        mLatLanList.clear();
        mLatLanList.add(new LatLng(26.273666, 119.999514));
        // Northernmost vertex, 26.273966.
        mLatLanList.add(new LatLng(26.273966, 120.003868));
        mLatLanList.add(new LatLng(26.273922, 120.008235));
        mLatLanList.add(new LatLng(26.273536, 120.012581));
        mLatLanList.add(new LatLng(26.272809, 120.016872));
        mLatLanList.add(new LatLng(26.271748, 120.021078));
        mLatLanList.add(new LatLng(26.270360, 120.025164));
        mLatLanList.add(new LatLng(26.268656, 120.029101));
        mLatLanList.add(new LatLng(26.266649, 120.032857));
        mLatLanList.add(new LatLng(26.264355, 120.036406));
        mLatLanList.add(new LatLng(26.261790, 120.039719));
        mLatLanList.add(new LatLng(26.258975, 120.042771));
        mLatLanList.add(new LatLng(26.255931, 120.045539));
        mLatLanList.add(new LatLng(26.252680, 120.048003));
        mLatLanList.add(new LatLng(26.249249, 120.050143));
        mLatLanList.add(new LatLng(26.247345, 120.045972));
        // 0.068257 degree south and 0.040475 west of the previous vertex: the long eastern side.
        mLatLanList.add(new LatLng(26.179088, 120.005497));
        mLatLanList.add(new LatLng(26.174903, 120.006055));
        // Southernmost vertex, 26.174603.
        mLatLanList.add(new LatLng(26.174603, 120.001705));
        mLatLanList.add(new LatLng(26.174646, 119.997342));
        mLatLanList.add(new LatLng(26.175032, 119.993000));
        mLatLanList.add(new LatLng(26.175758, 119.988711));
        mLatLanList.add(new LatLng(26.176818, 119.984509));
        mLatLanList.add(new LatLng(26.178205, 119.980425));
        mLatLanList.add(new LatLng(26.179907, 119.976491));
        mLatLanList.add(new LatLng(26.181912, 119.972736));
        mLatLanList.add(new LatLng(26.184205, 119.969189));
        mLatLanList.add(new LatLng(26.186768, 119.965876));
        mLatLanList.add(new LatLng(26.189582, 119.962824));
        mLatLanList.add(new LatLng(26.192625, 119.960055));
        mLatLanList.add(new LatLng(26.195874, 119.957590));
        mLatLanList.add(new LatLng(26.199304, 119.955448));
        mLatLanList.add(new LatLng(26.201210, 119.959616));
        // Last vertex; contains() adds the final edge to the first at 26.273666.
        mLatLanList.add(new LatLng(26.269481, 120.000073));
        return  mLatLanList;
    }



    /**
     * Returns a turned rectangle with corners north, east, south, west: latitudes 26.074777 to
     * 26.373784 and longitudes 119.876454 to 120.129329, around Beigan()'s 26.1746 to 26.2740.
     */
    public List<LatLng> Beigan_Limit(){
        mLatLanList.clear();
        mLatLanList.add(new LatLng(26.373784,120.023354));
        mLatLanList.add(new LatLng(26.322661,120.129329));
        mLatLanList.add(new LatLng(26.074777,119.982277));
        mLatLanList.add(new LatLng(26.125790,119.876454));
        return  mLatLanList;
    }


    /**
     * Returns 33 single points, one per index of zones(): entries 0 to 17 match the named outlines
     * and 18 to 32 the rings AirPlane1 to AirPlane15. Several entries equal the midpoint of the
     * matching outline's extreme latitudes, for example Qimei()'s 23.164605 and 23.261581 average
     * to 23.213093, entry 12. Like every getter it refills the shared buffer, so its result is
     * overwritten by the next getter call and a caller pairing points with zones() should copy it
     * first.
     */
    public List<LatLng> CenterPoint(){
        // Clears the outline left by any earlier getter; after this call the buffer holds points,
        // not a polygon, and passing it to contains() tests against a 33-corner zigzag.
        mLatLanList.clear();
        // Entry 0: latitude 24.265061 equals the midpoint of Taichung()'s extremes 24.2034277 and
        // 24.3266941 to six places.
        mLatLanList.add(new LatLng(24.265061,120.620718));
        mLatLanList.add(new LatLng(23.463611,120.390555));
        mLatLanList.add(new LatLng(22.950422,120.207555));
        mLatLanList.add(new LatLng(22.577110,120.348789));
        mLatLanList.add(new LatLng(22.0409005,120.7301945));
        mLatLanList.add(new LatLng(22.7548715,121.1016505));
        mLatLanList.add(new LatLng(24.0237045,121.616932));
        mLatLanList.add(new LatLng(25.069593,121.5525235));
        mLatLanList.add(new LatLng(25.0836965,121.229713));
        mLatLanList.add(new LatLng(25.0713165,121.236808));
        mLatLanList.add(new LatLng(22.6732295,121.4661945));
        mLatLanList.add(new LatLng(22.0286055,121.5338485));
        mLatLanList.add(new LatLng(23.213093,119.4175515));
        mLatLanList.add(new LatLng(23.3691975,119.5035915));
        mLatLanList.add(new LatLng(23.5686235,119.6282385));
        mLatLanList.add(new LatLng(24.428889,118.361014));
        mLatLanList.add(new LatLng(26.1597775,119.9584645));
        // Entry 17, the last named one; the blank-separated groups after it hold the ring entries
        // in AirPlane order.
        mLatLanList.add(new LatLng(26.2242845,120.002786));

        // Entries 18 to 25 for AirPlane1 to AirPlane8; this one is about 0.00002 degree of
        // latitude from AirPlane1's midpoint 24.24722.
        mLatLanList.add(new LatLng(24.24719448288028, 120.5428075490534));
        mLatLanList.add(new LatLng(24.15394045898458, 120.6833963080855));
        mLatLanList.add(new LatLng(23.96283085251481, 120.5673604708465));
        mLatLanList.add(new LatLng(23.82325531953902, 120.7257913310434));
        mLatLanList.add(new LatLng(23.68245736548178, 120.7960905947168));
        mLatLanList.add(new LatLng(23.24379334534938, 120.5760841857724));
        mLatLanList.add(new LatLng(22.62618784733189, 120.3399245100575));
        mLatLanList.add(new LatLng(22.59320883059838, 120.3073266466090));

        // Entries 26 to 29 for AirPlane9 to AirPlane12; AirPlane9's latitudes span 24.98858 to
        // 25.00664, and 24.99680 falls between them.
        mLatLanList.add(new LatLng(24.99680175149822, 121.4539153898977));
        mLatLanList.add(new LatLng(24.99280221179339, 121.4930222683476));
        mLatLanList.add(new LatLng(25.02888797668529, 121.5660041641265));
        mLatLanList.add(new LatLng(25.11894958314378, 121.5213050414168));

        // Entry 30 for AirPlane13, whose latitudes run 26.34989 to 26.36789 with midpoint
        // 26.35889, close to 26.35935 here.
        mLatLanList.add(new LatLng(26.359347567455970, 120.483477262839900));

        // Entries 31 and 32 for AirPlane14 and AirPlane15, completing the 33 indices;
        // setFenceOpen() cases 20 and 21 open exactly these slots.
        mLatLanList.add(new LatLng(25.958274198804090, 119.967419853845300));
        mLatLanList.add(new LatLng(25.971391714102270, 119.936511223864800));

        // Returns a list of 33, the same count as zones() and the highest fence slot, 32, plus
        // one.
        return  mLatLanList;
    }




    /**
     * Returns a round ring of 69 vertices whose last repeats the first, so unlike the named
     * outlines it is closed in the data itself. Latitudes span 24.23825797 to 24.25617610, about
     * 0.0179 degree, or roughly 2 km at about 111 km per degree. It is index 18 in zones() and one
     * of the three slots setFenceOpen() case 0 opens, with Taichung() and AirPlane2().
     */
    public List<LatLng> AirPlane1(){
        mLatLanList.clear();
        // First vertex, south-east of the centre; the points then run south, west, north and east,
        // clockwise on a north-up map.
        mLatLanList.add(new LatLng(24.2428767193022, 120.5519354919426));
        mLatLanList.add(new LatLng(24.242210017582, 120.5514878854117));
        mLatLanList.add(new LatLng(24.24158142267593, 120.5509782603358));
        mLatLanList.add(new LatLng(24.24099571800401, 120.5504104956976));
        mLatLanList.add(new LatLng(24.24045736054076, 120.5497889127265));
        mLatLanList.add(new LatLng(24.23997044691354, 120.5491182420047));
        mLatLanList.add(new LatLng(24.23953868224356, 120.5484035874677));
        mLatLanList.add(new LatLng(24.23916535196599, 120.5476503875689));
        mLatLanList.add(new LatLng(24.23885329684319, 120.5468643739053));
        mLatLanList.add(new LatLng(24.23860489136064, 120.5460515276198));
        mLatLanList.add(new LatLng(24.23842202566938, 120.5452180339087));
        mLatLanList.add(new LatLng(24.23830609121221, 120.5443702349817));
        // Southernmost vertex, 24.23825797.
        mLatLanList.add(new LatLng(24.23825797014259, 120.5435145818304));
        mLatLanList.add(new LatLng(24.23827802861643, 120.5426575851727));
        mLatLanList.add(new LatLng(24.23836611400774, 120.5418057659425));
        mLatLanList.add(new LatLng(24.23874317202898, 120.54014349736));
        mLatLanList.add(new LatLng(24.23902927558496, 120.5393456965421));
        mLatLanList.add(new LatLng(24.2393776897283, 120.5385782740308));
        mLatLanList.add(new LatLng(24.23978576329888, 120.537847069586));
        mLatLanList.add(new LatLng(24.24025039114727, 120.537157647527));
        mLatLanList.add(new LatLng(24.24076803774994, 120.5365152544039));
        mLatLanList.add(new LatLng(24.24133476409881, 120.5359247790798));
        mLatLanList.add(new LatLng(24.24194625766071, 120.5353907155284));
        mLatLanList.add(new LatLng(24.24259786517969, 120.5349171286305));
        mLatLanList.add(new LatLng(24.24400132015019, 120.5341653166693));
        mLatLanList.add(new LatLng(24.24474248737486, 120.5338928150696));
        mLatLanList.add(new LatLng(24.24550248935649, 120.5336921934396));
        mLatLanList.add(new LatLng(24.24627554226749, 120.5335649798644));
        mLatLanList.add(new LatLng(24.24705576285307, 120.5335121438361));
        mLatLanList.add(new LatLng(24.24783721320093, 120.5335340888349));
        mLatLanList.add(new LatLng(24.24861394593036, 120.5336306492171));
        mLatLanList.add(new LatLng(24.24938004945667, 120.5338010914344));
        mLatLanList.add(new LatLng(24.25012969298644, 120.5340441195757));
        mLatLanList.add(new LatLng(24.25085717090116, 120.5343578851911));
        mLatLanList.add(new LatLng(24.25155694619091, 120.5347400013254));
        mLatLanList.add(new LatLng(24.25222369260774, 120.535187560653));
        mLatLanList.add(new LatLng(24.25285233521702, 120.53569715758));
        mLatLanList.add(new LatLng(24.25397649547877, 120.5368865095148));
        mLatLanList.add(new LatLng(24.25446345628805, 120.5375572128747));
        mLatLanList.add(new LatLng(24.25489526476457, 120.5382719194245));
        mLatLanList.add(new LatLng(24.25526863398601, 120.5390251892438));
        mLatLanList.add(new LatLng(24.25558072184222, 120.539811288709));
        mLatLanList.add(new LatLng(24.25582915268151, 120.5406242341521));
        mLatLanList.add(new LatLng(24.25601203540489, 120.5414578374293));
        mLatLanList.add(new LatLng(24.25612797786996, 120.5423057530497));
        // Northernmost vertex, 24.25617610.
        mLatLanList.add(new LatLng(24.25617609749483, 120.5431615265062));
        mLatLanList.add(new LatLng(24.25615602798063, 120.5440186434383));
        mLatLanList.add(new LatLng(24.25591245054183, 120.5457108488188));
        mLatLanList.add(new LatLng(24.2556907967857, 120.5465330558709));
        mLatLanList.add(new LatLng(24.25540464810434, 120.5473309417209));
        mLatLanList.add(new LatLng(24.25505618270351, 120.5480984329291));
        mLatLanList.add(new LatLng(24.25464805313322, 120.5488296875567));
        mLatLanList.add(new LatLng(24.25418336608477, 120.5495191396522));
        mLatLanList.add(new LatLng(24.25366565872994, 120.550161541631));
        mLatLanList.add(new LatLng(24.25309887178251, 120.5507520042249));
        mLatLanList.add(new LatLng(24.25248731948798, 120.5512860336978));
        mLatLanList.add(new LatLng(24.25183565677034, 120.5517595660443));
        mLatLanList.add(new LatLng(24.2511488437864, 120.5521689979091));
        mLatLanList.add(new LatLng(24.25043210815833, 120.5525112139956));
        mLatLanList.add(new LatLng(24.24969090517203, 120.5527836107519));
        mLatLanList.add(new LatLng(24.24893087624486, 120.5529841161574));
        mLatLanList.add(new LatLng(24.24815780597935, 120.5531112054585));
        mLatLanList.add(new LatLng(24.24737757812987, 120.5531639127365));
        mLatLanList.add(new LatLng(24.24659613081798, 120.5531418382181));
        mLatLanList.add(new LatLng(24.24581941133694, 120.553045151277));
        mLatLanList.add(new LatLng(24.24505333089002, 120.5528745891032));
        mLatLanList.add(new LatLng(24.24430371960666, 120.5526314510514));
        mLatLanList.add(new LatLng(24.24357628217869, 120.5523175887142));
        // Repeat of the first vertex; in contains() the wrap-around edge from here to the first
        // vertex has zero length and is never counted, because its two ends share a latitude.
        mLatLanList.add(new LatLng(24.2428767193022, 120.5519354919426));
        return  mLatLanList;
    }


    /**
     * Returns another closed 69-vertex ring, latitudes 24.14514515 to 24.16319583, a span of
     * 0.01805 degree. It is index 19 in zones() and the third slot of setFenceOpen() case 0;
     * CenterPoint() entry 19 at 24.15394046 lies about 0.00023 south of this ring's latitude
     * midpoint 24.15417049.
     */
    public List<LatLng> AirPlane2(){
        mLatLanList.clear();
        mLatLanList.add(new LatLng(24.14907565549662, 120.691643986776));
        mLatLanList.add(new LatLng(24.14844569610607, 120.6911262585918));
        mLatLanList.add(new LatLng(24.14785930663886, 120.6905503346335));
        mLatLanList.add(new LatLng(24.14732094937682, 120.6899205983118));
        mLatLanList.add(new LatLng(24.14683472103438, 120.6892418423524));
        mLatLanList.add(new LatLng(24.14640432159836, 120.6885192323223));
        mLatLanList.add(new LatLng(24.14603302618673, 120.6877582673259));
        mLatLanList.add(new LatLng(24.14572366013974, 120.6869647381681));
        mLatLanList.add(new LatLng(24.14547857753277, 120.6861446833064));
        mLatLanList.add(new LatLng(24.1451882189209, 120.6844501114567));
        // Southernmost vertex, 24.14514515.
        mLatLanList.add(new LatLng(24.1451451523289, 120.6835884889932));
        mLatLanList.add(new LatLng(24.14517077120112, 120.6827260318144));
        mLatLanList.add(new LatLng(24.14526488059779, 120.6818693025523));
        mLatLanList.add(new LatLng(24.14542676441834, 120.6810248202808));
        mLatLanList.add(new LatLng(24.14565519084697, 120.6801990109417));
        mLatLanList.add(new LatLng(24.1459484217201, 120.6793981584766));
        mLatLanList.add(new LatLng(24.14630422574451, 120.6786283570356));
        mLatLanList.add(new LatLng(24.14671989546611, 120.6778954646263));
        mLatLanList.add(new LatLng(24.14719226786039, 120.6772050585544));
        mLatLanList.add(new LatLng(24.14771774838848, 120.6765623929946));
        mLatLanList.add(new LatLng(24.14891166522789, 120.6754394473497));
        mLatLanList.add(new LatLng(24.14957101608671, 120.6749677142318));
        mLatLanList.add(new LatLng(24.15026537328427, 120.6745607504983));
        mLatLanList.add(new LatLng(24.15098945271207, 120.6742216542508));
        mLatLanList.add(new LatLng(24.15173774398182, 120.6739530072516));
        mLatLanList.add(new LatLng(24.15250455235009, 120.6737568552455));
        mLatLanList.add(new LatLng(24.15328404204877, 120.6736346923553));
        mLatLanList.add(new LatLng(24.15407028069151, 120.6735874496736));
        mLatLanList.add(new LatLng(24.15485728441873, 120.6736154881352));
        mLatLanList.add(new LatLng(24.15563906343761, 120.6737185957281));
        mLatLanList.add(new LatLng(24.15640966761068, 120.6738959890658));
        mLatLanList.add(new LatLng(24.15716323174583, 120.6741463193078));
        mLatLanList.add(new LatLng(24.15859647075754, 120.6748576334668));
        mLatLanList.add(new LatLng(24.15926523654757, 120.6753132055163));
        mLatLanList.add(new LatLng(24.15989522718264, 120.6758309318685));
        mLatLanList.add(new LatLng(24.1604816473033, 120.6764068725851));
        mLatLanList.add(new LatLng(24.16102003313635, 120.677036644431));
        mLatLanList.add(new LatLng(24.16150628648686, 120.6777154542294));
        mLatLanList.add(new LatLng(24.16193670594813, 120.6784381353451));
        mLatLanList.add(new LatLng(24.16230801509115, 120.6791991870164));
        mLatLanList.add(new LatLng(24.16261738741851, 120.6799928162377));
        mLatLanList.add(new LatLng(24.16286246789245, 120.6808129818728));
        mLatLanList.add(new LatLng(24.16304139087256, 120.6816534406611));
        mLatLanList.add(new LatLng(24.16315279432617, 120.6825077947692));
        // Northernmost vertex, 24.16319583.
        mLatLanList.add(new LatLng(24.16319583020323, 120.6833695405205));
        mLatLanList.add(new LatLng(24.16317017089586, 120.6842321179352));
        mLatLanList.add(new LatLng(24.16291406949739, 120.6859335461756));
        mLatLanList.add(new LatLng(24.16268557695583, 120.6867594451016));
        mLatLanList.add(new LatLng(24.16239227347896, 120.687560370545));
        mLatLanList.add(new LatLng(24.16203639178752, 120.6883302257959));
        mLatLanList.add(new LatLng(24.16162064094718, 120.6890631507958));
        mLatLanList.add(new LatLng(24.16114818573488, 120.6897535667632));
        mLatLanList.add(new LatLng(24.1606226225348, 120.6903962186711));
        mLatLanList.add(new LatLng(24.16004795194861, 120.6909862152538));
        mLatLanList.add(new LatLng(24.1594285483283, 120.6915190662382));
        mLatLanList.add(new LatLng(24.15876912646461, 120.6919907165158));
        mLatLanList.add(new LatLng(24.15807470568483, 120.6923975769955));
        mLatLanList.add(new LatLng(24.15735057163398, 120.692736551902));
        mLatLanList.add(new LatLng(24.15660223603065, 120.6930050623144));
        mLatLanList.add(new LatLng(24.15583539470432, 120.6932010657647));
        mLatLanList.add(new LatLng(24.15505588423411, 120.693323071748));
        mLatLanList.add(new LatLng(24.15426963751897, 120.6933701530294));
        mLatLanList.add(new LatLng(24.15348263861806, 120.6933419526604));
        mLatLanList.add(new LatLng(24.152700877205, 120.6932386866533));
        mLatLanList.add(new LatLng(24.15193030298276, 120.6930611422954));
        mLatLanList.add(new LatLng(24.15117678040607, 120.6928106721162));
        mLatLanList.add(new LatLng(24.15044604405577, 120.692489183555));
        mLatLanList.add(new LatLng(24.14974365500462, 120.6920991244083));
        // Same point as the first vertex, closing the ring explicitly.
        mLatLanList.add(new LatLng(24.14907565549662, 120.691643986776));
        return  mLatLanList;
    }


    /**
     * Returns a closed 69-vertex ring with latitudes 23.95375763 to 23.97168111, a span of 0.01792
     * degree. It is index 20 in zones(), and setFenceOpen() case 1 opens it with no named outline.
     * As a worked test, contains() with CenterPoint() entry 20 (23.96283085, 120.56736047) finds
     * one edge east of the point, near longitude 120.5771, while the western crossing near
     * 120.5575 is not counted, so the result is true.
     */
    public List<LatLng> AirPlane3(){
        mLatLanList.clear();
        mLatLanList.add(new LatLng(23.9578262386454, 120.5755490401179));
        mLatLanList.add(new LatLng(23.95718997452433, 120.575051060901));
        mLatLanList.add(new LatLng(23.95659579240622, 120.5744942994876));
        mLatLanList.add(new LatLng(23.95604821380024, 120.5738829934103));
        mLatLanList.add(new LatLng(23.95555140552467, 120.5732217950869));
        mLatLanList.add(new LatLng(23.95472480656287, 120.5717701904784));
        mLatLanList.add(new LatLng(23.95440130573722, 120.5709908306796));
        mLatLanList.add(new LatLng(23.95414110712674, 120.5701835875721));
        mLatLanList.add(new LatLng(23.95394619062754, 120.5693546037577));
        mLatLanList.add(new LatLng(23.95381803938509, 120.5685101871679));
        // Southernmost vertex, 23.95375763.
        mLatLanList.add(new LatLng(23.95375762851548, 120.5676567630923));
        mLatLanList.add(new LatLng(23.95376541769028, 120.5668008253173));
        mLatLanList.add(new LatLng(23.95384134764103, 120.5659488867439));
        mLatLanList.add(new LatLng(23.95398484060987, 120.5651074298621));
        mLatLanList.add(new LatLng(23.95419480474312, 120.5642828574547));
        mLatLanList.add(new LatLng(23.95446964239414, 120.5634814439063));
        mLatLanList.add(new LatLng(23.95480726227285, 120.5627092874866));
        mLatLanList.add(new LatLng(23.95520509534948, 120.5619722639691));
        mLatLanList.add(new LatLng(23.95566011439186, 120.5612759819384));
        mLatLanList.add(new LatLng(23.95616885698831, 120.5606257401254));
        mLatLanList.add(new LatLng(23.95672745188111, 120.5600264870932));
        mLatLanList.add(new LatLng(23.95733164841069, 120.5594827835824));
        mLatLanList.add(new LatLng(23.95865814336418, 120.5585781239125));
        mLatLanList.add(new LatLng(23.95937034738727, 120.5582240540027));
        mLatLanList.add(new LatLng(23.96010804103699, 120.5579392536675));
        mLatLanList.add(new LatLng(23.96086561036302, 120.5577258914814));
        mLatLanList.add(new LatLng(23.96163729005841, 120.5575855924581));
        mLatLanList.add(new LatLng(23.9624172073283, 120.5575194256482));
        mLatLanList.add(new LatLng(23.96319942657961, 120.5575278959637));
        mLatLanList.add(new LatLng(23.96397799459209, 120.5576109402943));
        mLatLanList.add(new LatLng(23.96474698582649, 120.5577679279469));
        mLatLanList.add(new LatLng(23.96550054752558, 120.5579976654048));
        mLatLanList.add(new LatLng(23.96623294426422, 120.5582984053734));
        mLatLanList.add(new LatLng(23.96693860160951, 120.5586678600425));
        mLatLanList.add(new LatLng(23.96761214855829, 120.5591032184671));
        mLatLanList.add(new LatLng(23.9688426878939, 120.5601579191573));
        mLatLanList.add(new LatLng(23.96939031386132, 120.5607692350976));
        mLatLanList.add(new LatLng(23.96988716791442, 120.5614304632083));
        mLatLanList.add(new LatLng(23.97032946805626, 120.5621365708429));
        mLatLanList.add(new LatLng(23.97071384751135, 120.5628821835644));
        mLatLanList.add(new LatLng(23.97103738036666, 120.5636616260641));
        mLatLanList.add(new LatLng(23.97129760385586, 120.5644689653752));
        mLatLanList.add(new LatLng(23.97149253711677, 120.5652980560539));
        mLatLanList.add(new LatLng(23.97162069627888, 120.5661425869826));
        // Northernmost vertex, 23.97168111.
        mLatLanList.add(new LatLng(23.97168110576564, 120.5669961294369));
        mLatLanList.add(new LatLng(23.97167330572538, 120.5678521860529));
        mLatLanList.add(new LatLng(23.97159735553392, 120.5687042403158));
        mLatLanList.add(new LatLng(23.97124383167343, 120.5703704775564));
        mLatLanList.add(new LatLng(23.97096894909953, 120.5711719769379));
        mLatLanList.add(new LatLng(23.97063127806717, 120.5719442033779));
        mLatLanList.add(new LatLng(23.97023338895951, 120.5726812788702));
        mLatLanList.add(new LatLng(23.96977831051937, 120.5733775931266));
        mLatLanList.add(new LatLng(23.969269506782, 120.5740278462954));
        mLatLanList.add(new LatLng(23.9687108506937, 120.5746270893097));
        mLatLanList.add(new LatLng(23.96810659461748, 120.5751707615596));
        mLatLanList.add(new LatLng(23.96746133795096, 120.5756547256002));
        mLatLanList.add(new LatLng(23.96677999210345, 120.5760752986328));
        mLatLanList.add(new LatLng(23.9660677430993, 120.5764292805187));
        mLatLanList.add(new LatLng(23.9653300120927, 120.5767139781123));
        mLatLanList.add(new LatLng(23.96457241409496, 120.5769272257311));
        mLatLanList.add(new LatLng(23.96380071522874, 120.5770674016062));
        mLatLanList.add(new LatLng(23.96302078883497, 120.5771334401883));
        mLatLanList.add(new LatLng(23.96223857076675, 120.5771248402186));
        mLatLanList.add(new LatLng(23.96146001421066, 120.577041668503));
        mLatLanList.add(new LatLng(23.96069104437951, 120.5768845593628));
        mLatLanList.add(new LatLng(23.95993751342112, 120.5766547097659));
        mLatLanList.add(new LatLng(23.95920515588642, 120.5763538701798));
        mLatLanList.add(new LatLng(23.95849954509541, 120.5759843312132));
        // Repeats the first vertex, so the ring's wrap-around edge is empty.
        mLatLanList.add(new LatLng(23.9578262386454, 120.5755490401179));
        return  mLatLanList;
    }

    /**
     * Returns a closed 69-vertex ring with latitudes 23.81434164 to 23.83235919, a span of 0.01802
     * degree. It is index 21 in zones(), and setFenceOpen() case 2 opens it together with
     * AirPlane5().
     */
    public List<LatLng> AirPlane4(){
        mLatLanList.clear();
        mLatLanList.add(new LatLng(23.82046148986913, 120.7349191705407));
        mLatLanList.add(new LatLng(23.8197285590338, 120.7346084009184));
        mLatLanList.add(new LatLng(23.81902319538401, 120.7342289888568));
        mLatLanList.add(new LatLng(23.81835076696578, 120.7337838228975));
        mLatLanList.add(new LatLng(23.81771639109607, 120.733276291837));
        mLatLanList.add(new LatLng(23.81712489543155, 120.7327102589153));
        mLatLanList.add(new LatLng(23.81658078124311, 120.7320900324008));
        mLatLanList.add(new LatLng(23.81565086775068, 120.7307062569009));
        mLatLanList.add(new LatLng(23.81527214485812, 120.729953239052));
        mLatLanList.add(new LatLng(23.81495490244157, 120.7291670097547));
        mLatLanList.add(new LatLng(23.81470155458153, 120.7283535521024));
        mLatLanList.add(new LatLng(23.81451402913525, 120.7275190562634));
        mLatLanList.add(new LatLng(23.81439375307533, 120.7266698724008));
        // Southernmost vertex, 23.81434164.
        mLatLanList.add(new LatLng(23.81434164163771, 120.7258124623779));
        mLatLanList.add(new LatLng(23.81435809136153, 120.7249533506157));
        mLatLanList.add(new LatLng(23.81444297707347, 120.7240990744765));
        mLatLanList.add(new LatLng(23.81459565283977, 120.7232561345491));
        mLatLanList.add(new LatLng(23.81481495687829, 120.7224309452125));
        mLatLanList.add(new LatLng(23.81509922039379, 120.7216297858549));
        mLatLanList.add(new LatLng(23.81544628026896, 120.7208587531152));
        mLatLanList.add(new LatLng(23.81585349551529, 120.7201237145116));
        mLatLanList.add(new LatLng(23.81631776735879, 120.7194302638103));
        mLatLanList.add(new LatLng(23.81683556280805, 120.7187836784686));
        mLatLanList.add(new LatLng(23.81740294152601, 120.7181888794819));
        mLatLanList.add(new LatLng(23.81866883339104, 120.7171723205428));
        mLatLanList.add(new LatLng(23.81935771298812, 120.7167582984507));
        mLatLanList.add(new LatLng(23.82007698203908, 120.7164114795163));
        mLatLanList.add(new LatLng(23.82082116663018, 120.7161345043009));
        mLatLanList.add(new LatLng(23.8215846031353, 120.7159294819445));
        mLatLanList.add(new LatLng(23.82236148131042, 120.7157979740795));
        mLatLanList.add(new LatLng(23.82314588850676, 120.7157409829091));
        mLatLanList.add(new LatLng(23.82393185466637, 120.7157589435401));
        mLatLanList.add(new LatLng(23.82471339775787, 120.7158517206304));
        mLatLanList.add(new LatLng(23.82548456930653, 120.7160186093778));
        mLatLanList.add(new LatLng(23.8262394996724, 120.716258340844));
        mLatLanList.add(new LatLng(23.82697244273133, 120.7165690915742));
        mLatLanList.add(new LatLng(23.82767781961901, 120.7169484974412));
        mLatLanList.add(new LatLng(23.82835026120453, 120.7173936716073));
        mLatLanList.add(new LatLng(23.8289846489699, 120.7179012264718));
        mLatLanList.add(new LatLng(23.82957615398396, 120.7184672994346));
        mLatLanList.add(new LatLng(23.83061286611078, 120.7197573539704));
        mLatLanList.add(new LatLng(23.83105018155754, 120.720471516562));
        mLatLanList.add(new LatLng(23.83142889102192, 120.7212246340323));
        mLatLanList.add(new LatLng(23.8317461116134, 120.7220109736598));
        mLatLanList.add(new LatLng(23.83199942850036, 120.7228245496806));
        mLatLanList.add(new LatLng(23.83218691330344, 120.7236591688736));
        mLatLanList.add(new LatLng(23.83230713878395, 120.7245084777301));
        // Northernmost vertex, 23.83235919.
        mLatLanList.add(new LatLng(23.83235918971537, 120.725366010847));
        mLatLanList.add(new LatLng(23.83234266985485, 120.7262252401745));
        mLatLanList.add(new LatLng(23.8322577049616, 120.7270796247423));
        mLatLanList.add(new LatLng(23.83210494183883, 120.7279226604841));
        mLatLanList.add(new LatLng(23.83188554340697, 120.7287479297809));
        mLatLanList.add(new LatLng(23.83160117984536, 120.7295491503431));
        mLatLanList.add(new LatLng(23.83125401587038, 120.7303202230609));
        mLatLanList.add(new LatLng(23.83084669424704, 120.7310552784546));
        mLatLanList.add(new LatLng(23.8303823156598, 120.7317487213728));
        mLatLanList.add(new LatLng(23.82986441509654, 120.7323952735961));
        mLatLanList.add(new LatLng(23.82929693492559, 120.7329900140225));
        mLatLanList.add(new LatLng(23.82868419487163, 120.7335284161272));
        mLatLanList.add(new LatLng(23.82734190079545, 120.7344202755846));
        mLatLanList.add(new LatLng(23.82662256410129, 120.7347669462223));
        mLatLanList.add(new LatLng(23.82587832438257, 120.7350437567239));
        mLatLanList.add(new LatLng(23.82511484644275, 120.7352486013553));
        mLatLanList.add(new LatLng(23.82433794141657, 120.7353799222435));
        mLatLanList.add(new LatLng(23.82355352253259, 120.7354367211968));
        mLatLanList.add(new LatLng(23.82276756010181, 120.7354185672634));
        mLatLanList.add(new LatLng(23.82198603607506, 120.73532559997));
        mLatLanList.add(new LatLng(23.82121489851505, 120.7351585282185));
        // Repeat of the first vertex; the blank line after it adds nothing.
        mLatLanList.add(new LatLng(23.82046148986913, 120.7349191705407));

        return  mLatLanList;
    }


    /**
     * Returns a closed 69-vertex ring with latitudes 23.67345485 to 23.69151408, a span of 0.01806
     * degree. It is index 22 in zones(), the second slot opened by setFenceOpen() case 2.
     */
    public List<LatLng> AirPlane5(){
        mLatLanList.clear();
        mLatLanList.add(new LatLng(23.67712537449671, 120.8039478226588));
        mLatLanList.add(new LatLng(23.67651199976686, 120.8034074913832));
        mLatLanList.add(new LatLng(23.67594409364743, 120.8028108399316));
        mLatLanList.add(new LatLng(23.67542597903701, 120.8021624107151));
        mLatLanList.add(new LatLng(23.67496159977241, 120.8014671400979));
        mLatLanList.add(new LatLng(23.67455449062256, 120.8007303208214));
        mLatLanList.add(new LatLng(23.67392401836573, 120.7991547450547));
        mLatLanList.add(new LatLng(23.67370545419168, 120.7983279817266));
        mLatLanList.add(new LatLng(23.67355372149111, 120.7974835648137));
        mLatLanList.add(new LatLng(23.67346997518365, 120.7966279216817));
        // Southernmost vertex, 23.67345485.
        mLatLanList.add(new LatLng(23.67345485270586, 120.7957675650923));
        mLatLanList.add(new LatLng(23.67350846916236, 120.7949090436619));
        mLatLanList.add(new LatLng(23.67363041645026, 120.7940588920472));
        mLatLanList.add(new LatLng(23.67381976636351, 120.7932235812366));
        mLatLanList.add(new LatLng(23.67407507765364, 120.7924094693261));
        mLatLanList.add(new LatLng(23.67439440699342, 120.7916227531502));
        mLatLanList.add(new LatLng(23.67477532375992, 120.7908694211374));
        mLatLanList.add(new LatLng(23.67521492852521, 120.7901552077479));
        mLatLanList.add(new LatLng(23.67570987511392, 120.7894855498381));
        mLatLanList.add(new LatLng(23.67625639606065, 120.788865545285));
        mLatLanList.add(new LatLng(23.67685033127349, 120.7882999141847));
        mLatLanList.add(new LatLng(23.67748715968638, 120.7877929629191));
        mLatLanList.add(new LatLng(23.67816203365974, 120.7873485513653));
        mLatLanList.add(new LatLng(23.67960511839385, 120.7866603816083));
        mLatLanList.add(new LatLng(23.68036234373201, 120.7864218643331));
        mLatLanList.add(new LatLng(23.68113572739089, 120.7862563286708));
        mLatLanList.add(new LatLng(23.68191938176807, 120.7861650361121));
        mLatLanList.add(new LatLng(23.68270734096607, 120.7861486829985));
        mLatLanList.add(new LatLng(23.68349360620718, 120.7862073951806));
        mLatLanList.add(new LatLng(23.684272191502, 120.7863407270189));
        mLatLanList.add(new LatLng(23.6850371692238, 120.7865476647357));
        mLatLanList.add(new LatLng(23.68578271524185, 120.7868266340937));
        mLatLanList.add(new LatLng(23.68650315326979, 120.7871755123451));
        mLatLanList.add(new LatLng(23.68719299809128, 120.7875916443586));
        mLatLanList.add(new LatLng(23.68784699733332, 120.7880718628067));
        mLatLanList.add(new LatLng(23.68846017146905, 120.7886125122557));
        mLatLanList.add(new LatLng(23.68902785174474, 120.78920947698));
        mLatLanList.add(new LatLng(23.69000982030273, 120.7905537791139));
        mLatLanList.add(new LatLng(23.69041663156916, 120.7912908816351));
        mLatLanList.add(new LatLng(23.69076305190357, 120.7920639075929));
        mLatLanList.add(new LatLng(23.69104644348846, 120.7928669710425));
        mLatLanList.add(new LatLng(23.69126464842323, 120.7936939571883));
        mLatLanList.add(new LatLng(23.69141600516506, 120.7945385689658));
        mLatLanList.add(new LatLng(23.69149936118846, 120.795394375018));
        // Northernmost vertex, 23.69151408.
        mLatLanList.add(new LatLng(23.69151408176665, 120.796254858695));
        mLatLanList.add(new LatLng(23.69146005480775, 120.7971134677063));
        mLatLanList.add(new LatLng(23.69133769170886, 120.7979636640453));
        mLatLanList.add(new LatLng(23.69114792422144, 120.7987989738044));
        mLatLanList.add(new LatLng(23.69089219735206, 120.7996130365007));
        mLatLanList.add(new LatLng(23.69057245835261, 120.8003996535352));
        mLatLanList.add(new LatLng(23.69019114188408, 120.8011528354162));
        mLatLanList.add(new LatLng(23.68975115146732, 120.8018668473847));
        mLatLanList.add(new LatLng(23.68925583736228, 120.8025362530962));
        mLatLanList.add(new LatLng(23.68870897104475, 120.8031559560232));
        mLatLanList.add(new LatLng(23.68811471647531, 120.8037212382641));
        mLatLanList.add(new LatLng(23.68680246778403, 120.8046717745647));
        mLatLanList.add(new LatLng(23.68609446506352, 120.80504979316));
        mLatLanList.add(new LatLng(23.68535898079376, 120.8053589751932));
        mLatLanList.add(new LatLng(23.68460161469588, 120.8055969678402));
        mLatLanList.add(new LatLng(23.68382813299296, 120.80576196039));
        mLatLanList.add(new LatLng(23.68304442450132, 120.8058526979956));
        mLatLanList.add(new LatLng(23.68225645579128, 120.8058684911883));
        mLatLanList.add(new LatLng(23.6814702257593, 120.805809221087));
        mLatLanList.add(new LatLng(23.68069171995706, 120.8056753402617));
        mLatLanList.add(new LatLng(23.67992686502573, 120.8054678692476));
        mLatLanList.add(new LatLng(23.67918148358153, 120.8051883887363));
        mLatLanList.add(new LatLng(23.67846124989665, 120.8048390275056));
        mLatLanList.add(new LatLng(23.67777164671201, 120.8044224461806));
        // Repeat of the first vertex, closing the ring.
        mLatLanList.add(new LatLng(23.67712537449671, 120.8039478226588));
        return  mLatLanList;
    }

    /**
     * Returns a closed 69-vertex ring with latitudes 23.23485074 to 23.25291037, a span of 0.01806
     * degree. It is index 23 in zones(), opened by setFenceOpen() case 3 together with Chiayi().
     */
    public List<LatLng> AirPlane6(){
        mLatLanList.clear();
        mLatLanList.add(new LatLng(23.23950858684989, 120.5847230602648));
        mLatLanList.add(new LatLng(23.23883643632715, 120.5842755936853));
        mLatLanList.add(new LatLng(23.23820267994661, 120.5837660759859));
        mLatLanList.add(new LatLng(23.23761214106773, 120.5831983858312));
        mLatLanList.add(new LatLng(23.23706931407081, 120.5825768444498));
        mLatLanList.add(new LatLng(23.23657833016555, 120.5819061827377));
        mLatLanList.add(new LatLng(23.23614292596414, 120.5811915052501));
        mLatLanList.add(new LatLng(23.23576641505737, 120.5804382513565));
        mLatLanList.add(new LatLng(23.23520106456449, 120.5788391953512));
        mLatLanList.add(new LatLng(23.23501652742497, 120.5780055627611));
        mLatLanList.add(new LatLng(23.23489945574913, 120.5771576002376));
        // Southernmost vertex, 23.23485074.
        mLatLanList.add(new LatLng(23.23485074046867, 120.5763017609228));
        mLatLanList.add(new LatLng(23.2348707523128, 120.5754445578661));
        mLatLanList.add(new LatLng(23.23495933898882, 120.574592514489));
        mLatLanList.add(new LatLng(23.23511582634026, 120.5737521149707));
        mLatLanList.add(new LatLng(23.23533902347426, 120.5729297549321));
        mLatLanList.add(new LatLng(23.2356272318191, 120.5721316927914));
        mLatLanList.add(new LatLng(23.23597825804308, 120.5713640021609));
        mLatLanList.add(new LatLng(23.23638943073696, 120.5706325256457));
        mLatLanList.add(new LatLng(23.23685762073304, 120.5699428303964));
        mLatLanList.add(new LatLng(23.237379264907, 120.5693001657521));
        mLatLanList.add(new LatLng(23.23795039328154, 120.5687094232956));
        mLatLanList.add(new LatLng(23.23856665922621, 120.5681750996258));
        mLatLanList.add(new LatLng(23.23922337252415, 120.5677012621287));
        mLatLanList.add(new LatLng(23.23991553505438, 120.5672915180092));
        mLatLanList.add(new LatLng(23.24138490602532, 120.5666762766869));
        mLatLanList.add(new LatLng(23.24215093092085, 120.5664754644456));
        mLatLanList.add(new LatLng(23.24293012305907, 120.5663480797854));
        mLatLanList.add(new LatLng(23.24371655167095, 120.5662950935776));
        mLatLanList.add(new LatLng(23.24450423080247, 120.5663169104461));
        mLatLanList.add(new LatLng(23.24528716487532, 120.5664133656476));
        mLatLanList.add(new LatLng(23.24605939432417, 120.5665837262853));
        mLatLanList.add(new LatLng(23.24681504096306, 120.5668266968485));
        mLatLanList.add(new LatLng(23.24754835273521, 120.5671404290365));
        mLatLanList.add(new LatLng(23.24825374750581, 120.5675225357934));
        mLatLanList.add(new LatLng(23.24892585556392, 120.5679701094488));
        mLatLanList.add(new LatLng(23.24955956050957, 120.5684797438243));
        mLatLanList.add(new LatLng(23.25015003821451, 120.5690475601438));
        mLatLanList.add(new LatLng(23.25118369466787, 120.5703400409669));
        mLatLanList.add(new LatLng(23.25161900437454, 120.5710548671801));
        mLatLanList.add(new LatLng(23.25199540868992, 120.5718082736533));
        mLatLanList.add(new LatLng(23.25231004204193, 120.5725945249923));
        mLatLanList.add(new LatLng(23.2525605091033, 120.5734076356176));
        mLatLanList.add(new LatLng(23.25274490303744, 120.574241415351));
        mLatLanList.add(new LatLng(23.25286182002379, 120.5750895165658));
        // Northernmost vertex, 23.25291037.
        mLatLanList.add(new LatLng(23.25291036995169, 120.5759454825386));
        mLatLanList.add(new LatLng(23.2528901832009, 120.5768027966337));
        mLatLanList.add(new LatLng(23.25280141345742, 120.5776549319458));
        mLatLanList.add(new LatLng(23.25264473654264, 120.5784954010208));
        mLatLanList.add(new LatLng(23.25242134526511, 120.5793178052744));
        mLatLanList.add(new LatLng(23.25213294033416, 120.5801158837345));
        mLatLanList.add(new LatLng(23.2517817174045, 120.5808835607296));
        mLatLanList.add(new LatLng(23.25137035035117, 120.5816149921657));
        mLatLanList.add(new LatLng(23.25090197090212, 120.5823046100328));
        mLatLanList.add(new LatLng(23.2503801447841, 120.5829471648052));
        mLatLanList.add(new LatLng(23.24919241939244, 120.5840719164663));
        mLatLanList.add(new LatLng(23.24853556188149, 120.58454555249));
        mLatLanList.add(new LatLng(23.24784327236773, 120.5849550688403));
        mLatLanList.add(new LatLng(23.24712082083455, 120.5852973491363));
        mLatLanList.add(new LatLng(23.24637370678336, 120.5855697889566));
        mLatLanList.add(new LatLng(23.24560761735963, 120.5857703156362));
        mLatLanList.add(new LatLng(23.24482838405331, 120.5858974040108));
        mLatLanList.add(new LatLng(23.24404193830299, 120.58595008799));
        mLatLanList.add(new LatLng(23.24325426634247, 120.5859279678725));
        mLatLanList.add(new LatLng(23.24247136363327, 120.5858312133486));
        mLatLanList.add(new LatLng(23.24169918923022, 120.5856605621686));
        mLatLanList.add(new LatLng(23.24094362042728, 120.585417314488));
        mLatLanList.add(new LatLng(23.24021040802871, 120.5851033229343));
        // Repeat of the first vertex, closing the ring.
        mLatLanList.add(new LatLng(23.23950858684989, 120.5847230602648));
        return  mLatLanList;
    }

    /**
     * Returns a closed 69-vertex ring with latitudes 22.61706250 to 22.63506639, a span of 0.01800
     * degree. It starts on the eastern side and runs south first, clockwise on a north-up map. It
     * is index 24 in zones(), opened by setFenceOpen() case 5 with Kaohsiung() and AirPlane8().
     */
    public List<LatLng> AirPlane7(){
        mLatLanList.clear();
        mLatLanList.add(new LatLng(22.62795385328064, 120.3491520269749));
        mLatLanList.add(new LatLng(22.62717901840771, 120.3492940945629));
        mLatLanList.add(new LatLng(22.62639570305393, 120.349362457363));
        mLatLanList.add(new LatLng(22.62560986884404, 120.3493565963434));
        mLatLanList.add(new LatLng(22.62482749647099, 120.3492765573795));
        mLatLanList.add(new LatLng(22.62405454017941, 120.3491229508659));
        mLatLanList.add(new LatLng(22.62329688245323, 120.3488969470327));
        mLatLanList.add(new LatLng(22.62256028925262, 120.3486002670041));
        mLatLanList.add(new LatLng(22.62185036614041, 120.3482351696654));
        mLatLanList.add(new LatLng(22.62117251563187, 120.3478044344433));
        mLatLanList.add(new LatLng(22.62053189609182, 120.3473113401274));
        mLatLanList.add(new LatLng(22.61938152932514, 120.3461535327505));
        mLatLanList.add(new LatLng(22.61888053596195, 120.3454976315298));
        mLatLanList.add(new LatLng(22.61843421470703, 120.3447969278265));
        mLatLanList.add(new LatLng(22.61804596180324, 120.3440567539936));
        mLatLanList.add(new LatLng(22.61771873160053, 120.3432827425779));
        mLatLanList.add(new LatLng(22.61745501408676, 120.3424807834727));
        mLatLanList.add(new LatLng(22.61725681595076, 120.3416569791169));
        mLatLanList.add(new LatLng(22.61712564532135, 120.3408175980813));
        // Southernmost vertex, 22.61706250.
        mLatLanList.add(new LatLng(22.61706250029823, 120.3399690273945));
        mLatLanList.add(new LatLng(22.61706786136162, 120.3391177239701));
        mLatLanList.add(new LatLng(22.61714168771842, 120.3382701655032));
        mLatLanList.add(new LatLng(22.61728341761228, 120.3374328012097));
        mLatLanList.add(new LatLng(22.61749197259579, 120.3366120027813));
        mLatLanList.add(new LatLng(22.61776576573171, 120.3358140159292));
        mLatLanList.add(new LatLng(22.61810271366152, 120.3350449128831));
        mLatLanList.add(new LatLng(22.61895535708214, 120.3336165042811));
        mLatLanList.add(new LatLng(22.61946456447495, 120.3329680687912));
        mLatLanList.add(new LatLng(22.62002399981186, 120.3323701745425));
        mLatLanList.add(new LatLng(22.62062940601761, 120.3318273719096));
        mLatLanList.add(new LatLng(22.62127617613893, 120.3313437922051));
        mLatLanList.add(new LatLng(22.62195938838899, 120.3309231162296));
        mLatLanList.add(new LatLng(22.62267384358867, 120.3305685462457));
        mLatLanList.add(new LatLng(22.62341410472036, 120.3302827815865));
        mLatLanList.add(new LatLng(22.62417453829367, 120.3300679980867));
        mLatLanList.add(new LatLng(22.62494935720864, 120.3299258314937));
        mLatLanList.add(new LatLng(22.62573266479051, 120.3298573649846));
        mLatLanList.add(new LatLng(22.62651849966145, 120.3298631208862));
        mLatLanList.add(new LatLng(22.62730088110742, 120.3299430566615));
        mLatLanList.add(new LatLng(22.62807385459562, 120.3300965651954));
        mLatLanList.add(new LatLng(22.62883153709551, 120.3303224793765));
        mLatLanList.add(new LatLng(22.62956816185874, 120.3306190809444));
        mLatLanList.add(new LatLng(22.63095601476304, 120.3314147998136));
        mLatLanList.add(new LatLng(22.6315966794903, 120.3319078626082));
        mLatLanList.add(new LatLng(22.63219524007702, 120.332459549812));
        mLatLanList.add(new LatLng(22.63274714051571, 120.3330656629358));
        mLatLanList.add(new LatLng(22.63324817990499, 120.3337215890541));
        mLatLanList.add(new LatLng(22.63369454443878, 120.3344223359122));
        mLatLanList.add(new LatLng(22.63408283644944, 120.3351625699277));
        mLatLanList.add(new LatLng(22.63441010028281, 120.3359366567965));
        mLatLanList.add(new LatLng(22.63467384480792, 120.3367387043931));
        mLatLanList.add(new LatLng(22.63487206238953, 120.3375626076381));
        mLatLanList.add(new LatLng(22.63500324417897, 120.3384020949925));
        // Northernmost vertex, 22.63506639.
        mLatLanList.add(new LatLng(22.6350663916059, 120.3392507762212));
        mLatLanList.add(new LatLng(22.63506102398413, 120.3401021910635));
        mLatLanList.add(new LatLng(22.63484542826469, 120.3417873258059));
        mLatLanList.add(new LatLng(22.63463684130608, 120.3426082183176));
        mLatLanList.add(new LatLng(22.63436300907705, 120.3434062873649));
        mLatLanList.add(new LatLng(22.63402601599895, 120.3441754581701));
        mLatLanList.add(new LatLng(22.63362842725881, 120.3449098760488));
        mLatLanList.add(new LatLng(22.63317326927292, 120.3456039509912));
        mLatLanList.add(new LatLng(22.63266400663818, 120.3462524002252));
        mLatLanList.add(new LatLng(22.63210451574757, 120.3468502884342));
        mLatLanList.add(new LatLng(22.63149905527073, 120.3473930653241));
        mLatLanList.add(new LatLng(22.63085223372488, 120.3478766002534));
        mLatLanList.add(new LatLng(22.63016897438367, 120.3482972136628));
        mLatLanList.add(new LatLng(22.62945447779118, 120.3486517050652));
        mLatLanList.add(new LatLng(22.6287141821672, 120.348937377384));
        // Repeat of the first vertex, closing the ring.
        mLatLanList.add(new LatLng(22.62795385328064, 120.3491520269749));
        return  mLatLanList;
    }

    /**
     * Returns a closed 69-vertex ring with latitudes 22.58470273 to 22.60265919, a span of 0.01796
     * degree. It is index 25 in zones(), the third slot of setFenceOpen() case 5.
     */
    public List<LatLng> AirPlane8(){
        mLatLanList.clear();
        mLatLanList.add(new LatLng(22.59988860912986, 120.3000857210913));
        mLatLanList.add(new LatLng(22.60043059489891, 120.30069849149));
        mLatLanList.add(new LatLng(22.60092121027522, 120.3013601011666));
        mLatLanList.add(new LatLng(22.60135672080726, 120.3020655145944));
        mLatLanList.add(new LatLng(22.60173381145553, 120.3028093626638));
        mLatLanList.add(new LatLng(22.60204961183837, 120.3035859835594));
        mLatLanList.add(new LatLng(22.60230171809229, 120.3043894658699));
        mLatLanList.add(new LatLng(22.60248821117975, 120.3052136936036));
        // Northernmost vertex, 22.60265919.
        mLatLanList.add(new LatLng(22.60265918972691, 120.3068991791394));
        mLatLanList.add(new LatLng(22.60264237368345, 120.3077476069134));
        mLatLanList.add(new LatLng(22.60255735138014, 120.3085912177735));
        mLatLanList.add(new LatLng(22.60240477001431, 120.3094235900939));
        mLatLanList.add(new LatLng(22.60218579104587, 120.3102383878468));
        mLatLanList.add(new LatLng(22.60190208135114, 120.3110294088591));
        mLatLanList.add(new LatLng(22.6015558005274, 120.3117906320469));
        mLatLanList.add(new LatLng(22.60114958444509, 120.3125162632678));
        mLatLanList.add(new LatLng(22.60068652517323, 120.3132007794412));
        mLatLanList.add(new LatLng(22.60017014743116, 120.3138389706002));
        mLatLanList.add(new LatLng(22.59960438174646, 120.3144259795539));
        mLatLanList.add(new LatLng(22.59899353452365, 120.3149573388589));
        mLatLanList.add(new LatLng(22.59834225525219, 120.3154290048174));
        mLatLanList.add(new LatLng(22.5969384991888, 120.3161793817669));
        mLatLanList.add(new LatLng(22.59619670676013, 120.3164523834563));
        mLatLanList.add(new LatLng(22.59543576966682, 120.3166543166012));
        mLatLanList.add(new LatLng(22.59466147937517, 120.3167836454832));
        mLatLanList.add(new LatLng(22.59387972888381, 120.3168393870314));
        mLatLanList.add(new LatLng(22.59309646786919, 120.3168211182669));
        mLatLanList.add(new LatLng(22.5923176574025, 120.3167289794843));
        mLatLanList.add(new LatLng(22.59154922458311, 120.3165636731456));
        mLatLanList.add(new LatLng(22.59079701743344, 120.3163264584967));
        mLatLanList.add(new LatLng(22.5900667603988, 120.3160191419487));
        mLatLanList.add(new LatLng(22.58936401079027, 120.3156440632974));
        mLatLanList.add(new LatLng(22.58869411650209, 120.315204077888));
        mLatLanList.add(new LatLng(22.58806217532496, 120.3147025348608));
        mLatLanList.add(new LatLng(22.5874729961643, 120.3141432516447));
        mLatLanList.add(new LatLng(22.5869310624585, 120.3135304848924));
        mLatLanList.add(new LatLng(22.58644049807458, 120.3128688980802));
        mLatLanList.add(new LatLng(22.58600503594075, 120.3121635260174));
        mLatLanList.add(new LatLng(22.58562798965374, 120.3114197365361));
        mLatLanList.add(new LatLng(22.58531222827661, 120.3106431896548));
        mLatLanList.add(new LatLng(22.58487368646062, 120.3090156644658));
        mLatLanList.add(new LatLng(22.58475424297111, 120.308177070508));
        // Southernmost vertex, 22.58470273.
        mLatLanList.add(new LatLng(22.58470273291284, 120.3073303936614));
        mLatLanList.add(new LatLng(22.5847195482327, 120.3064820764077));
        mLatLanList.add(new LatLng(22.58480456098073, 120.3056385737036));
        mLatLanList.add(new LatLng(22.58495712428314, 120.3048063038926));
        mLatLanList.add(new LatLng(22.58517607726168, 120.3039915998947));
        mLatLanList.add(new LatLng(22.58545975386181, 120.3032006610445));
        mLatLanList.add(new LatLng(22.58580599552295, 120.3024395059427));
        mLatLanList.add(new LatLng(22.58621216759458, 120.3017139266789));
        mLatLanList.add(new LatLng(22.58667517937354, 120.3010294447737));
        mLatLanList.add(new LatLng(22.58719150761043, 120.3003912691742));
        mLatLanList.add(new LatLng(22.58775722330706, 120.2998042566224));
        mLatLanList.add(new LatLng(22.58836802160087, 120.299272874697));
        mLatLanList.add(new LatLng(22.58970596629007, 120.2983927264253));
        mLatLanList.add(new LatLng(22.59042293113403, 120.2980506597025));
        mLatLanList.add(new LatLng(22.59116469292895, 120.2977775718303));
        mLatLanList.add(new LatLng(22.59192560676727, 120.2975755421727));
        mLatLanList.add(new LatLng(22.59269988189725, 120.2974461094157));
        mLatLanList.add(new LatLng(22.59348162578603, 120.2973902598222));
        mLatLanList.add(new LatLng(22.59426488895997, 120.2974084196901));
        mLatLanList.add(new LatLng(22.59504371028153, 120.2975004520698));
        mLatLanList.add(new LatLng(22.59581216231792, 120.2976656577684));
        mLatLanList.add(new LatLng(22.59656439645625, 120.2979027806332));
        mLatLanList.add(new LatLng(22.59729468742187, 120.2982100170767));
        mLatLanList.add(new LatLng(22.59799747686062, 120.298585029771));
        mLatLanList.add(new LatLng(22.59866741565324, 120.2990249654072));
        mLatLanList.add(new LatLng(22.59929940463946, 120.2995264763884));
        // Repeat of the first vertex, closing the ring.
        mLatLanList.add(new LatLng(22.59988860912986, 120.3000857210913));
        return  mLatLanList;
    }

    /**
     * Returns a closed 69-vertex ring with latitudes 24.98858063 to 25.00663929, a span of 0.01806
     * degree, and longitudes 121.44359337 to 121.46351851, a span of 0.01993. The longitude span
     * is wider because a degree of longitude is shorter by cos(25°), about 0.906, and 0.01806 /
     * 0.906 gives 0.01993. It is index 26, opened by case 9.
     */
    public List<LatLng> AirPlane9(){
        mLatLanList.clear();
        mLatLanList.add(new LatLng( 24.99069646517659,  121.4471478622192));
        mLatLanList.add(new LatLng( 24.99122895668502,  121.4465074377906));
        mLatLanList.add(new LatLng( 24.99181001036972,  121.4459206485656));
        mLatLanList.add(new LatLng( 24.99243520470283,  121.4453919605068));
        mLatLanList.add(new LatLng( 24.99309978219847,  121.4449253976399));
        mLatLanList.add(new LatLng( 24.99379868560082,  121.4445245114161));
        mLatLanList.add(new LatLng( 24.99527797506765,  121.4439314533461));
        mLatLanList.add(new LatLng( 24.99604710365233,  121.4437437972632));
        mLatLanList.add(new LatLng( 24.99682812883494,  121.443630814915));
        // Westernmost vertex, 121.44359337.
        mLatLanList.add(new LatLng( 24.9976151066931,  121.443593367572));
        mLatLanList.add(new LatLng( 24.99840204788781,  121.4436317416792));
        mLatLanList.add(new LatLng( 24.99918296324426,  121.4437456466332));
        mLatLanList.add(new LatLng( 24.99995190933508,  121.4439342169488));
        mLatLanList.add(new LatLng( 25.00070303371868,  121.4441960188042));
        mLatLanList.add(new LatLng( 25.00143061948851,  121.4445290609123));
        mLatLanList.add(new LatLng( 25.00212912879372,  121.4449308096402));
        mLatLanList.add(new LatLng( 25.00279324499992,  121.4453982082605));
        mLatLanList.add(new LatLng( 25.00341791316849,  121.4459277001888));
        mLatLanList.add(new LatLng( 25.00399837854594,  121.4465152560341));
        mLatLanList.add(new LatLng( 25.00500939751586,  121.4478462651754));
        mLatLanList.add(new LatLng( 25.00543225532678,  121.4485795881503));
        mLatLanList.add(new LatLng( 25.00579557739252,  121.449350791513));
        mLatLanList.add(new LatLng( 25.00609659806475,  121.4501540050866));
        mLatLanList.add(new LatLng( 25.00633302592183,  121.4509831148823));
        mLatLanList.add(new LatLng( 25.00650306122206,  121.451831809662));
        mLatLanList.add(new LatLng( 25.00660540961227,  121.4526936290075));
        mLatLanList.add(new LatLng( 25.00663929198722,  121.4535620125275));
        mLatLanList.add(new LatLng( 25.00660445042411,  121.4544303498295));
        mLatLanList.add(new LatLng( 25.00650115014736,  121.4552920308736));
        mLatLanList.add(new LatLng( 25.00633017750826,  121.456140496322));
        mLatLanList.add(new LatLng( 25.00609283399513,  121.4569692875031));
        mLatLanList.add(new LatLng( 25.00579092631974,  121.4577720956057));
        mLatLanList.add(new LatLng( 25.00542675265553,  121.4585428097295));
        mLatLanList.add(new LatLng( 25.00452314872522,  121.4599647793606));
        mLatLanList.add(new LatLng( 25.00399059668645,  121.4606052117991));
        mLatLanList.add(new LatLng( 25.00340948272834,  121.4611919865219));
        mLatLanList.add(new LatLng( 25.0027842301492,  121.4617206379336));
        mLatLanList.add(new LatLng( 25.0021195981498,  121.4621871430432));
        mLatLanList.add(new LatLng( 25.00142064559363,  121.4625879520702));
        mLatLanList.add(new LatLng( 25.00069269248757,  121.4629200154414));
        mLatLanList.add(new LatLng( 24.99994127947697,  121.4631808069752));
        mLatLanList.add(new LatLng( 24.99917212566373,  121.4633683430761));
        mLatLanList.add(new LatLng( 24.99839108506887,  121.4634811977943));
        // Easternmost vertex, 121.46351851.
        mLatLanList.add(new LatLng( 24.99760410207137,  121.463518513639));
        mLatLanList.add(new LatLng( 24.99681716616256,  121.4634800080605));
        mLatLanList.add(new LatLng( 24.9960362663606,  121.4633659755582));
        mLatLanList.add(new LatLng( 24.9952673456321,  121.4631772853934));
        mLatLanList.add(new LatLng( 24.99451625566763,  121.4629153749326));
        mLatLanList.add(new LatLng( 24.99378871235517,  121.4625822386679));
        mLatLanList.add(new LatLng( 24.99309025229009,  121.4621804130009));
        mLatLanList.add(new LatLng( 24.99242619065239,  121.4617129569089));
        mLatLanList.add(new LatLng( 24.99180158077121,  121.4611834286382));
        mLatLanList.add(new LatLng( 24.99122117568399,  121.4605958586052));
        mLatLanList.add(new LatLng( 24.99068939198217,  121.4599547187115));
        mLatLanList.add(new LatLng( 24.98978747412818,  121.4585316170521));
        mLatLanList.add(new LatLng( 24.98942420290568,  121.4577604849903));
        mLatLanList.add(new LatLng( 24.98912322673416,  121.4569573600847));
        mLatLanList.add(new LatLng( 24.98888683576656,  121.4561283535921));
        mLatLanList.add(new LatLng( 24.98871682870982,  121.4552797735814));
        mLatLanList.add(new LatLng( 24.98861449914704,  121.4544180769628));
        mLatLanList.add(new LatLng( 24.98858062570093,  121.4535498203852));
        mLatLanList.add(new LatLng( 24.98861546611313,  121.4526816103797));
        mLatLanList.add(new LatLng( 24.98871875528441,  121.4518200531231));
        mLatLanList.add(new LatLng( 24.98888970729037,  121.4509717042049));
        mLatLanList.add(new LatLng( 24.98912702135767,  121.4501430187776));
        mLatLanList.add(new LatLng( 24.9894288917554,  121.449340302469));
        mLatLanList.add(new LatLng( 24.98979302152607,  121.4485696634285));
        mLatLanList.add(new LatLng( 24.99021663995301,  121.4478369658717));
        // Repeat of the first vertex, closing the ring.
        mLatLanList.add(new LatLng( 24.99069646517659,  121.4471478622192));


        return  mLatLanList;
    }

    /**
     * Returns a closed 69-vertex ring with latitudes 24.98375200 to 25.00168666. Its latitude
     * range overlaps AirPlane9()'s, but its longitudes 121.48236 to 121.50215 lie east of that
     * ring's. It is index 27 in zones(), opened by setFenceOpen() case 9.
     */
    public List<LatLng> AirPlane10(){
        mLatLanList.clear();
        mLatLanList.add(new LatLng( 24.9884313635431,  121.5009495447721));
        mLatLanList.add(new LatLng( 24.98776099749626,  121.5005041278486));
        mLatLanList.add(new LatLng( 24.98712836772016,  121.4999959508956));
        mLatLanList.add(new LatLng( 24.98653828831191,  121.4994288819033));
        mLatLanList.add(new LatLng( 24.98599524950798,  121.498807236824));
        mLatLanList.add(new LatLng( 24.98550338353025,  121.4981357467192));
        mLatLanList.add(new LatLng( 24.98506643315688,  121.497419521755));
        mLatLanList.add(new LatLng( 24.98468772325666,  121.4966640123198));
        mLatLanList.add(new LatLng( 24.98411608645884,  121.4950583916446));
        mLatLanList.add(new LatLng( 24.98392750920054,  121.494220498108));
        mLatLanList.add(new LatLng( 24.98380583861724,  121.4933676625855));
        // Southernmost vertex, 24.98375200.
        mLatLanList.add(new LatLng( 24.98375200050005,  121.4925063743349));
        mLatLanList.add(new LatLng( 24.98376640450216,  121.491643186888));
        mLatLanList.add(new LatLng( 24.98384894102382,  121.4907846682191));
        mLatLanList.add(new LatLng( 24.98399898204582,  121.4899373508005));
        mLatLanList.add(new LatLng( 24.98421538590484,  121.4891076819292));
        mLatLanList.add(new LatLng( 24.98449650597494,  121.4883019746996));
        mLatLanList.add(new LatLng( 24.98484020318887,  121.4875263599934));
        mLatLanList.add(new LatLng( 24.98524386230454,  121.4867867398517));
        mLatLanList.add(new LatLng( 24.98621834719795,  121.4854376799533));
        mLatLanList.add(new LatLng( 24.98678175778674,  121.4848385067633));
        mLatLanList.add(new LatLng( 24.98739035629539,  121.4842957831558));
        mLatLanList.add(new LatLng( 24.98803951153697,  121.4838136399033));
        mLatLanList.add(new LatLng( 24.98872428362876,  121.4833957469617));
        mLatLanList.add(new LatLng( 24.98943946156956,  121.4830452855238));
        mLatLanList.add(new LatLng( 24.99017960288207,  121.482764923785));
        mLatLanList.add(new LatLng( 24.99093907501889,  121.4825567966075));
        mLatLanList.add(new LatLng( 24.99171209821773,  121.4824224892383));
        mLatLanList.add(new LatLng( 24.99249278947975,  121.4823630252061));
        mLatLanList.add(new LatLng( 24.99327520733693,  121.4823788584898));
        mLatLanList.add(new LatLng( 24.99405339706765,  121.4824698700211));
        mLatLanList.add(new LatLng( 24.99482143601663,  121.4826353685459));
        mLatLanList.add(new LatLng( 24.99557347867421,  121.4828740958438));
        mLatLanList.add(new LatLng( 24.99630380117189,  121.4831842362627));
        mLatLanList.add(new LatLng( 24.99700684485502,  121.483563430501));
        mLatLanList.add(new LatLng( 24.99767725860094,  121.4840087935299));
        mLatLanList.add(new LatLng( 24.99830993956007,  121.4845169365247));
        mLatLanList.add(new LatLng( 24.9989000720092,  121.4850839926346));
        mLatLanList.add(new LatLng( 24.99944316402106,  121.485705646399));
        mLatLanList.add(new LatLng( 25.00037208051502,  121.4870934421948));
        mLatLanList.add(new LatLng( 25.0007508341137,  121.4878490213769));
        mLatLanList.add(new LatLng( 25.00106845935978,  121.48863815293));
        mLatLanList.add(new LatLng( 25.00132253844078,  121.4894548300995));
        mLatLanList.add(new LatLng( 25.0015111372539,  121.4902928363202));
        mLatLanList.add(new LatLng( 25.00163282013808,  121.4911457925639));
        // Northernmost vertex, 25.00168666.
        mLatLanList.add(new LatLng( 25.00168666080944,  121.4920072059258));
        mLatLanList.add(new LatLng( 25.00167224941694,  121.4928705190811));
        mLatLanList.add(new LatLng( 25.00158969566443,  121.493729160234));
        mLatLanList.add(new LatLng( 25.00143962797488,  121.4945765931763));
        mLatLanList.add(new LatLng( 25.0012231887036,  121.4954063670754));
        mLatLanList.add(new LatLng( 25.00094202543677,  121.4962121656087));
        mLatLanList.add(new LatLng( 25.0005982784417,  121.4969878550728));
        mLatLanList.add(new LatLng( 25.00019456436482,  121.4977275310964));
        mLatLanList.add(new LatLng( 24.99973395630173,  121.4984255636036));
        mLatLanList.add(new LatLng( 24.99921996039149,  121.4990766396826));
        mLatLanList.add(new LatLng( 24.99865648911393,  121.4996758040333));
        mLatLanList.add(new LatLng( 24.99804783149357,  121.5002184966869));
        mLatLanList.add(new LatLng( 24.99671379745771,  121.5011184086182));
        mLatLanList.add(new LatLng( 24.99599857504266,  121.5014687802958));
        mLatLanList.add(new LatLng( 24.99525839697235,  121.5017490371519));
        mLatLanList.add(new LatLng( 24.99449889687192,  121.5019570473853));
        mLatLanList.add(new LatLng( 24.99372585532434,  121.5020912291732));
        mLatLanList.add(new LatLng( 24.99294515586723,  121.5021505626712));
        mLatLanList.add(new LatLng( 24.99216274020934,  121.5021345977341));
        mLatLanList.add(new LatLng( 24.99138456300772,  121.5020434572978));
        mLatLanList.add(new LatLng( 24.9906165465497,  121.5018778364006));
        mLatLanList.add(new LatLng( 24.98986453568466,  121.5016389968508));
        mLatLanList.add(new LatLng( 24.98913425334843,  121.5013287575834));
        // Repeat of the first vertex, closing the ring.
        mLatLanList.add(new LatLng( 24.9884313635431,  121.5009495447721));
        return  mLatLanList;
    }

    /**
     * Returns a closed 69-vertex ring with latitudes 25.01965503 to 25.03767939, a span of 0.01802
     * degree. It is index 28 in zones(), opened by setFenceOpen() case 9 along with Taipei() and
     * three other rings.
     */
    public List<LatLng> AirPlane11(){
        mLatLanList.clear();
        mLatLanList.add(new LatLng(25.02275907792841, 121.5739967602498));
        mLatLanList.add(new LatLng(25.02218606377102, 121.5734009134376));
        mLatLanList.add(new LatLng(25.02166228487281, 121.572752224972));
        mLatLanList.add(new LatLng(25.02119172688175, 121.572055631632));
        mLatLanList.add(new LatLng(25.02077797042269, 121.571316434536));
        mLatLanList.add(new LatLng(25.02042416386576, 121.5705402588097));
        mLatLanList.add(new LatLng(25.02013299938299, 121.5697330107944));
        mLatLanList.add(new LatLng(25.01990669247525, 121.5689008331229));
        mLatLanList.add(new LatLng(25.01974696512446, 121.5680500580016));
        // Southernmost vertex, 25.01965503.
        mLatLanList.add(new LatLng(25.01965503269925, 121.5671871590553));
        mLatLanList.add(new LatLng(25.01967682950558, 121.565451295211));
        mLatLanList.add(new LatLng(25.01979039288541, 121.5645915384846));
        mLatLanList.add(new LatLng(25.01997142074856, 121.5637459738415));
        mLatLanList.add(new LatLng(25.02021853564852, 121.5629210352853));
        mLatLanList.add(new LatLng(25.02052985727073, 121.5621229999741));
        mLatLanList.add(new LatLng(25.02090301673104, 121.5613579404829));
        mLatLanList.add(new LatLng(25.02133517459, 121.5606316786171));
        mLatLanList.add(new LatLng(25.02182304244614, 121.5599497411298));
        mLatLanList.add(new LatLng(25.02236290794457, 121.5593173176765));
        mLatLanList.add(new LatLng(25.02295066301092, 121.5587392213288));
        mLatLanList.add(new LatLng(25.0235818350966, 121.5582198519468));
        mLatLanList.add(new LatLng(25.02425162119789, 121.5577631626877));
        mLatLanList.add(new LatLng(25.02495492439082, 121.5573726299074));
        mLatLanList.add(new LatLng(25.02568639260421, 121.5570512266834));
        mLatLanList.add(new LatLng(25.02644045933642, 121.5568014001615));
        mLatLanList.add(new LatLng(25.02721138600627, 121.5566250528991));
        mLatLanList.add(new LatLng(25.02878026739705, 121.5564976005932));
        mLatLanList.add(new LatLng(25.02956628209062, 121.5565474684109));
        mLatLanList.add(new LatLng(25.03034536753275, 121.5566727537197));
        mLatLanList.add(new LatLng(25.03111159418268, 121.5568725044094));
        mLatLanList.add(new LatLng(25.03185913025672, 121.5571452015466));
        mLatLanList.add(new LatLng(25.03258228612096, 121.5574887708944));
        mLatLanList.add(new LatLng(25.03327555760494, 121.5579005986638));
        mLatLanList.add(new LatLng(25.03393366790666, 121.5583775513756));
        mLatLanList.add(new LatLng(25.03455160776908, 121.5589159996842));
        mLatLanList.add(new LatLng(25.03512467362239, 121.5595118459813));
        mLatLanList.add(new LatLng(25.03564850340063, 121.5601605555716));
        mLatLanList.add(new LatLng(25.03653291044462, 121.5615964505411));
        mLatLanList.add(new LatLng(25.03688675557, 121.562372706749));
        mLatLanList.add(new LatLng(25.03717795161261, 121.5631800511182));
        mLatLanList.add(new LatLng(25.03740428192607, 121.5640123381701));
        mLatLanList.add(new LatLng(25.03756402362486, 121.5648632324386));
        mLatLanList.add(new LatLng(25.03765596070767, 121.5657262567235));
        // Northernmost vertex, 25.03767939.
        mLatLanList.add(new LatLng(25.03767939331995, 121.5665948414272));
        mLatLanList.add(new LatLng(25.03763414308489, 121.5674623745965));
        mLatLanList.add(new LatLng(25.03752055446221, 121.5683222522883));
        mLatLanList.add(new LatLng(25.03733949212424, 121.5691679288734));
        mLatLanList.add(new LatLng(25.03709233436953, 121.5699929668959));
        mLatLanList.add(new LatLng(25.03678096262405, 121.5707910861056));
        mLatLanList.add(new LatLng(25.03640774711049, 121.5715562112909));
        mLatLanList.add(new LatLng(25.03597552879458, 121.5722825185448));
        mLatLanList.add(new LatLng(25.03548759774689, 121.5729644796138));
        mLatLanList.add(new LatLng(25.03494766808474, 121.5735969039882));
        mLatLanList.add(new LatLng(25.03435984968592, 121.5741749784164));
        mLatLanList.add(new LatLng(25.03305877442461, 121.5751509273655));
        mLatLanList.add(new LatLng(25.03235542082151, 121.5755413753397));
        mLatLanList.add(new LatLng(25.03162390959307, 121.575862676763));
        mLatLanList.add(new LatLng(25.03086980847371, 121.5761123873766));
        mLatLanList.add(new LatLng(25.03009885703172, 121.5762886079328));
        mLatLanList.add(new LatLng(25.02931692297645, 121.5763899986117));
        mLatLanList.add(new LatLng(25.02852995749316, 121.5764157891782));
        mLatLanList.add(new LatLng(25.02774394994595, 121.5763657848004));
        mLatLanList.add(new LatLng(25.0269648822937, 121.5762403674889));
        mLatLanList.add(new LatLng(25.02619868356562, 121.5760404931451));
        mLatLanList.add(new LatLng(25.02545118474317, 121.5757676842441));
        mLatLanList.add(new LatLng(25.02472807439153, 121.575424018208));
        mLatLanList.add(new LatLng(25.02403485537768, 121.5750121115603));
        mLatLanList.add(new LatLng(25.02337680300465, 121.5745350999814));
        // Repeat of the first vertex, closing the ring.
        mLatLanList.add(new LatLng(25.02275907792841, 121.5739967602498));
        return  mLatLanList;
    }

    /**
     * Returns a closed 69-vertex ring with latitudes 25.11131011 to 25.12929826, a span of 0.01799
     * degree. It is index 29 in zones(), the last of the five slots setFenceOpen() case 9 opens;
     * CenterPoint() entry 29 at 25.11895 lies about 0.0013 south of its latitude midpoint
     * 25.12030.
     */
    public List<LatLng> AirPlane12(){
        mLatLanList.clear();
        mLatLanList.add(new LatLng(25.11132400614827, 121.5207727427072));
        // Southernmost vertex, 25.11131011.
        mLatLanList.add(new LatLng(25.11131011216353, 121.5199060511875));
        mLatLanList.add(new LatLng(25.11136466407236, 121.5190413198439));
        mLatLanList.add(new LatLng(25.11148724678929, 121.5181851284234));
        mLatLanList.add(new LatLng(25.11167692758053, 121.5173439917352));
        mLatLanList.add(new LatLng(25.11193226315645, 121.5165243101104));
        mLatLanList.add(new LatLng(25.11263164237429, 121.5149740501925));
        mLatLanList.add(new LatLng(25.11307036431738, 121.514255268673));
        mLatLanList.add(new LatLng(25.11356413811741, 121.5135814460356));
        mLatLanList.add(new LatLng(25.11410920646799, 121.5129577102189));
        mLatLanList.add(new LatLng(25.11470142169089, 121.512388808218));
        mLatLanList.add(new LatLng(25.11533627728275, 121.511879069959));
        mLatLanList.add(new LatLng(25.11600894219279, 121.5114323753387));
        mLatLanList.add(new LatLng(25.11671429757132, 121.5110521246827));
        mLatLanList.add(new LatLng(25.11744697571005, 121.510741212846));
        mLatLanList.add(new LatLng(25.11820140087806, 121.5105020071539));
        mLatLanList.add(new LatLng(25.11897183174363, 121.5103363293526));
        mLatLanList.add(new LatLng(25.11975240505889, 121.5102454417068));
        mLatLanList.add(new LatLng(25.1205371802756, 121.5102300373525));
        mLatLanList.add(new LatLng(25.12209545921041, 121.5104255778785));
        mLatLanList.add(new LatLng(25.12285710308909, 121.5106350373843));
        mLatLanList.add(new LatLng(25.12359931946058, 121.5109170206517));
        mLatLanList.add(new LatLng(25.12431645915707, 121.5112693827446));
        mLatLanList.add(new LatLng(25.12500306377713, 121.5116894429242));
        mLatLanList.add(new LatLng(25.12565390724262, 121.5121740050222));
        mLatLanList.add(new LatLng(25.12626403558962, 121.5127193817418));
        mLatLanList.add(new LatLng(25.12682880468986, 121.5133214227043));
        mLatLanList.add(new LatLng(25.12734391561526, 121.5139755460268));
        mLatLanList.add(new LatLng(25.12780544737558, 121.5146767731917));
        mLatLanList.add(new LatLng(25.12820988677961, 121.515419766943));
        mLatLanList.add(new LatLng(25.1285541551919, 121.5161988719199));
        mLatLanList.add(new LatLng(25.12883563198087, 121.5170081577181));
        mLatLanList.add(new LatLng(25.12905217447941, 121.517841464052));
        mLatLanList.add(new LatLng(25.12920213430532, 121.518692447671));
        mLatLanList.add(new LatLng(25.12928436991726, 121.5195546306734));
        // Northernmost vertex, 25.12929826.
        mLatLanList.add(new LatLng(25.12929825531011, 121.5204214498486));
        mLatLanList.add(new LatLng(25.12924368478348, 121.5212863066704));
        mLatLanList.add(new LatLng(25.12912107374684, 121.5221426175606));
        mLatLanList.add(new LatLng(25.12893135555526, 121.5229838640384));
        mLatLanList.add(new LatLng(25.12867597439968, 121.523803642372));
        mLatLanList.add(new LatLng(25.12797648432931, 121.52535404483));
        mLatLanList.add(new LatLng(25.12753770004841, 121.5260728676113));
        mLatLanList.add(new LatLng(25.12704386151548, 121.5267467094312));
        mLatLanList.add(new LatLng(25.12649872781555, 121.5273704415999));
        mLatLanList.add(new LatLng(25.1259064484382, 121.5279393170472));
        mLatLanList.add(new LatLng(25.12527153167718, 121.5284490064522));
        mLatLanList.add(new LatLng(25.12459881029949, 121.5288956311857));
        mLatLanList.add(new LatLng(25.12389340474576, 121.5292757928165));
        mLatLanList.add(new LatLng(25.12316068414272, 121.5295865989542));
        mLatLanList.add(new LatLng(25.12240622542464, 121.5298256852351));
        mLatLanList.add(new LatLng(25.12163577087592, 121.5299912332845));
        mLatLanList.add(new LatLng(25.12085518441777, 121.5300819845172));
        mLatLanList.add(new LatLng(25.12007040697246, 121.5300972496762));
        mLatLanList.add(new LatLng(25.11928741124471, 121.5300369140347));
        mLatLanList.add(new LatLng(25.11851215626473, 121.5299014382253));
        mLatLanList.add(new LatLng(25.11775054203881, 121.5296918546907));
        mLatLanList.add(new LatLng(25.11700836465251, 121.529409759784));
        mLatLanList.add(new LatLng(25.11629127216793, 121.5290573015805));
        mLatLanList.add(new LatLng(25.11560472165051, 121.5286371634948));
        mLatLanList.add(new LatLng(25.11434387246457, 121.5276071314055));
        mLatLanList.add(new LatLng(25.11377916845015, 121.5270050774815));
        mLatLanList.add(new LatLng(25.11326412272733, 121.5263509641411));
        mLatLanList.add(new LatLng(25.11280265448801, 121.5256497694227));
        mLatLanList.add(new LatLng(25.11239827518931, 121.5249068294392));
        mLatLanList.add(new LatLng(25.11205406184804, 121.5241277977802));
        mLatLanList.add(new LatLng(25.11177263364011, 121.5233186025044));
        mLatLanList.add(new LatLng(25.11155613198271, 121.5224854010513));
        mLatLanList.add(new LatLng(25.11140620424992, 121.5216345334111));
        // Repeat of the first vertex, closing the ring.
        mLatLanList.add(new LatLng(25.11132400614827, 121.5207727427072));
        return  mLatLanList;
    }


    /**
     * Returns a closed 69-vertex ring with latitudes 26.34988503 to 26.36789458, a span of 0.01801
     * degree, and longitudes 120.47304 to 120.49316, a span of 0.02012. Dividing 0.01801 by
     * cos(26.36°), about 0.896, gives 0.0201, so the ring is round on the ground. It is index 30,
     * opened alone by setFenceOpen() case 19.
     */
    public List<LatLng> AirPlane13(){
        mLatLanList.clear();
        mLatLanList.add(new LatLng(26.3506348080061, 120.4871680427538));
        mLatLanList.add(new LatLng(26.35034840814042, 120.4863505598213));
        mLatLanList.add(new LatLng(26.35012693900459, 120.4855083352325));
        mLatLanList.add(new LatLng(26.34997208575738, 120.4846477775977));
        // Southernmost vertex, 26.34988503.
        mLatLanList.add(new LatLng(26.34988502667148, 120.4837754349288));
        mLatLanList.add(new LatLng(26.34991641981075, 120.4820219841147));
        mLatLanList.add(new LatLng(26.35003463316753, 120.4811542178622));
        mLatLanList.add(new LatLng(26.35022016476519, 120.4803012489145));
        mLatLanList.add(new LatLng(26.3504716028977, 120.4794695675804));
        mLatLanList.add(new LatLng(26.3507870343668, 120.4786655023003));
        mLatLanList.add(new LatLng(26.35116405902994, 120.4778951715196));
        mLatLanList.add(new LatLng(26.35159980805148, 120.4771644371546));
        mLatLanList.add(new LatLng(26.35209096571877, 120.4764788600058));
        mLatLanList.add(new LatLng(26.35263379465747, 120.4758436574537));
        mLatLanList.add(new LatLng(26.35322416425491, 120.4752636637614));
        mLatLanList.add(new LatLng(26.35385758207584, 120.4747432932854));
        mLatLanList.add(new LatLng(26.35452922803197, 120.4742865068726));
        mLatLanList.add(new LatLng(26.35523399104606, 120.4738967817015));
        mLatLanList.add(new LatLng(26.3559665079318, 120.4735770847972));
        mLatLanList.add(new LatLng(26.35672120419473, 120.4733298504213));
        mLatLanList.add(new LatLng(26.35827403609013, 120.4730597353076));
        mLatLanList.add(new LatLng(26.35906035400491, 120.4730389132907));
        mLatLanList.add(new LatLng(26.35984530578974, 120.4730946554855));
        mLatLanList.add(new LatLng(26.36062291732216, 120.4732265391996));
        mLatLanList.add(new LatLng(26.36138727022528, 120.4734335621925));
        mLatLanList.add(new LatLng(26.36213254691718, 120.4737141502582));
        mLatLanList.add(new LatLng(26.3628530748964, 120.4740661691639));
        mLatLanList.add(new LatLng(26.36354336992657, 120.4744869408556));
        mLatLanList.add(new LatLng(26.36419817779082, 120.4749732638073));
        mLatLanList.add(new LatLng(26.3648125142979, 120.4755214373618));
        mLatLanList.add(new LatLng(26.36538170323499, 120.4761272898765));
        mLatLanList.add(new LatLng(26.36590141197757, 120.4767862104627));
        mLatLanList.add(new LatLng(26.36636768448501, 120.4774931840747));
        mLatLanList.add(new LatLng(26.36677697142972, 120.4782428296842));
        mLatLanList.add(new LatLng(26.36712615723045, 120.4790294412478));
        mLatLanList.add(new LatLng(26.36741258378279, 120.4798470311557));
        mLatLanList.add(new LatLng(26.36763407070615, 120.4806893758301));
        mLatLanList.add(new LatLng(26.36778893195235, 120.4815500631257));
        // Northernmost vertex, 26.36789458.
        mLatLanList.add(new LatLng(26.36789457808029, 120.4833001682752));
        mLatLanList.add(new LatLng(26.36784455873428, 120.4841762635243));
        mLatLanList.add(new LatLng(26.36772631138204, 120.4850441576728));
        mLatLanList.add(new LatLng(26.36754073617647, 120.4858972439493));
        mLatLanList.add(new LatLng(26.36728924579525, 120.4867290283841));
        mLatLanList.add(new LatLng(26.36697375467965, 120.4875331792741));
        mLatLanList.add(new LatLng(26.36659666445155, 120.4883035754102));
        mLatLanList.add(new LatLng(26.36616084561963, 120.4890343526953));
        mLatLanList.add(new LatLng(26.36566961571507, 120.4897199488002));
        mLatLanList.add(new LatLng(26.36512671402316, 120.4903551455147));
        mLatLanList.add(new LatLng(26.36453627310406, 120.490935108473));
        mLatLanList.add(new LatLng(26.36390278731992, 120.4914554239477));
        mLatLanList.add(new LatLng(26.36323107860857, 120.4919121324365));
        mLatLanList.add(new LatLng(26.36252625976495, 120.4923017587816));
        mLatLanList.add(new LatLng(26.36179369551032, 120.4926213385974));
        mLatLanList.add(new LatLng(26.36026780260373, 120.4930411860848));
        mLatLanList.add(new LatLng(26.35948608771408, 120.4931382611699));
        mLatLanList.add(new LatLng(26.35869976652951, 120.4931589287673));
        mLatLanList.add(new LatLng(26.35791482353906, 120.4931030331375));
        mLatLanList.add(new LatLng(26.35713723262116, 120.4929710012302));
        mLatLanList.add(new LatLng(26.35637291158103, 120.4927638393873));
        mLatLanList.add(new LatLng(26.35562767711831, 120.4924831256396));
        mLatLanList.add(new LatLng(26.35490720056764, 120.4921309976539));
        mLatLanList.add(new LatLng(26.35421696474865, 120.4917101364272));
        mLatLanList.add(new LatLng(26.35356222225344, 120.4912237458498));
        mLatLanList.add(new LatLng(26.35294795548856, 120.4906755282959));
        mLatLanList.add(new LatLng(26.35237883877488, 120.490069656428));
        mLatLanList.add(new LatLng(26.35185920279341, 120.4894107414295));
        mLatLanList.add(new LatLng(26.351393001647, 120.4887037979079));
        mLatLanList.add(new LatLng(26.35098378278776, 120.4879542057369));
        // Repeat of the first vertex, closing the ring.
        mLatLanList.add(new LatLng(26.3506348080061, 120.4871680427538));
        return  mLatLanList;
    }

    /**
     * Returns a closed 69-vertex ring with latitudes 25.95151584 to 25.96957909 and longitudes
     * 119.94943 to 119.96961. It is index 31 in zones(), opened alone by setFenceOpen() case 20;
     * CenterPoint() entry 31 at longitude 119.96742 sits inside it, east of the ring's centre near
     * 119.95956.
     */
    public List<LatLng> AirPlane14(){
        mLatLanList.clear();
        mLatLanList.add(new LatLng(25.95521177927821, 119.9675778891648));
        mLatLanList.add(new LatLng(25.95459677740644, 119.9670298177094));
        mLatLanList.add(new LatLng(25.95402706308233, 119.9664242240222));
        mLatLanList.add(new LatLng(25.95350697148852, 119.9657657171055));
        mLatLanList.add(new LatLng(25.95263107885466, 119.9643103736356));
        mLatLanList.add(new LatLng(25.95228194261922, 119.9635246119623));
        mLatLanList.add(new LatLng(25.95199570803859, 119.9627080025681));
        mLatLanList.add(new LatLng(25.95177455306518, 119.961866759217));
        mLatLanList.add(new LatLng(25.9516201604513, 119.9610072829895));
        mLatLanList.add(new LatLng(25.95153370495362, 119.9601361136057));
        // Southernmost vertex, 25.95151584.
        mLatLanList.add(new LatLng(25.95151584440071, 119.9592598796975));
        mLatLanList.add(new LatLng(25.95156671469097, 119.9583852484049));
        mLatLanList.add(new LatLng(25.95168592875939, 119.9575188746829));
        mLatLanList.add(new LatLng(25.95187257952066, 119.9566673506983));
        mLatLanList.add(new LatLng(25.95212524676636, 119.9558371557042));
        mLatLanList.add(new LatLng(25.952442007964, 119.95503460677));
        mLatLanList.add(new LatLng(25.95282045287599, 119.9542658107416));
        mLatLanList.add(new LatLng(25.95325770188758, 119.9535366177964));
        mLatLanList.add(new LatLng(25.9537504279049, 119.9528525769447));
        mLatLanList.add(new LatLng(25.95488692020905, 119.951640391052));
        mLatLanList.add(new LatLng(25.95552203847286, 119.9511214716046));
        mLatLanList.add(new LatLng(25.95619540347145, 119.9506660852213));
        mLatLanList.add(new LatLng(25.95690189110161, 119.9502776983716));
        mLatLanList.add(new LatLng(25.95763612511261, 119.9499592678431));
        mLatLanList.add(new LatLng(25.95839251800623, 119.9497132182108));
        mLatLanList.add(new LatLng(25.95916531354675, 119.9495414233502));
        mLatLanList.add(new LatLng(25.95994863055814, 119.949445192137));
        mLatLanList.add(new LatLng(25.96073650767531, 119.9494252584426));
        mLatLanList.add(new LatLng(25.9615229487091, 119.9494817755038));
        mLatLanList.add(new LatLng(25.96230196827996, 119.94961431471));
        mLatLanList.add(new LatLng(25.96306763737296, 119.9498218688187));
        mLatLanList.add(new LatLng(25.96381412846742, 119.9501028595776));
        mLatLanList.add(new LatLng(25.96453575989749, 119.9504551496939));
        mLatLanList.add(new LatLng(25.96522703910571, 119.9508760590639));
        mLatLanList.add(new LatLng(25.96588270446014, 119.9513623851385));
        mLatLanList.add(new LatLng(25.96649776531604, 119.9519104272716));
        mLatLanList.add(new LatLng(25.96706754001721, 119.9525160148661));
        mLatLanList.add(new LatLng(25.96758769154642, 119.9531745391046));
        mLatLanList.add(new LatLng(25.96846369551051, 119.9546299846609));
        mLatLanList.add(new LatLng(25.96881287975806, 119.9554158279972));
        mLatLanList.add(new LatLng(25.9690991552465, 119.9562325363595));
        mLatLanList.add(new LatLng(25.9693203427805, 119.9570738929767));
        mLatLanList.add(new LatLng(25.9694747586184, 119.9579334933269));
        mLatLanList.add(new LatLng(25.96956122729782, 119.9588047939183));
        // Northernmost vertex, 25.96957909.
        mLatLanList.add(new LatLng(25.96957909058975, 119.9596811621329));
        mLatLanList.add(new LatLng(25.96952821251253, 119.9605559267492));
        mLatLanList.add(new LatLng(25.96940898036777, 119.9614224287616));
        mLatLanList.add(new LatLng(25.96922230179004, 119.9622740721051));
        mLatLanList.add(new LatLng(25.96896959783294, 119.9631043739001));
        mLatLanList.add(new LatLng(25.9686527921444, 119.963907013832));
        mLatLanList.add(new LatLng(25.96827429631387, 119.9646758822899));
        mLatLanList.add(new LatLng(25.96783699150321, 119.9654051268959));
        mLatLanList.add(new LatLng(25.96734420650173, 119.96608919707));
        mLatLanList.add(new LatLng(25.9667996923727, 119.9667228862915));
        mLatLanList.add(new LatLng(25.96620759388514, 119.9673013717337));
        mLatLanList.add(new LatLng(25.96557241794869, 119.9678202509711));
        mLatLanList.add(new LatLng(25.96489899929251, 119.9682755754778));
        mLatLanList.add(new LatLng(25.96419246365027, 119.9686638806645));
        mLatLanList.add(new LatLng(25.96345818873145, 119.968982212225));
        mLatLanList.add(new LatLng(25.96270176327725, 119.9692281485912));
        mLatLanList.add(new LatLng(25.96192894451275, 119.9693998193291));
        mLatLanList.add(new LatLng(25.96114561431958, 119.9694959193346));
        mLatLanList.add(new LatLng(25.95957130121657, 119.9694590683378));
        mLatLanList.add(new LatLng(25.95879229972205, 119.9693264008413));
        mLatLanList.add(new LatLng(25.95802665844552, 119.9691187273736));
        mLatLanList.add(new LatLng(25.95728020406247, 119.9688376298139));
        mLatLanList.add(new LatLng(25.95655861712329, 119.9684852487));
        mLatLanList.add(new LatLng(25.95586738883361, 119.9680642669003));
        // Repeat of the first vertex, closing the ring.
        mLatLanList.add(new LatLng(25.95521177927821, 119.9675778891648));
        return  mLatLanList;
    }

    /**
     * Returns a closed 69-vertex ring with latitudes 25.96400382 to 25.98208239 and longitudes
     * 119.91803 to 119.93814. Its latitudes overlap AirPlane14()'s, but it lies entirely west of
     * that ring. It is index 32, the last getter zones() runs, and is opened alone by
     * setFenceOpen() case 21.
     */
    public List<LatLng> AirPlane15(){
        mLatLanList.clear();
        mLatLanList.add(new LatLng(25.96570658344618, 119.9339558750534));
        mLatLanList.add(new LatLng(25.96527416814598, 119.9332222975112));
        mLatLanList.add(new LatLng(25.96490087610258, 119.9324495975931));
        mLatLanList.add(new LatLng(25.96458954772571, 119.9316436551792));
        mLatLanList.add(new LatLng(25.96434255191786, 119.930810602937));
        mLatLanList.add(new LatLng(25.96404857172407, 119.9290886821587));
        // Southernmost vertex, 25.96400382.
        mLatLanList.add(new LatLng(25.96400382420676, 119.9282129156678));
        mLatLanList.add(new LatLng(25.96402786598708, 119.92733614381));
        mLatLanList.add(new LatLng(25.96412051413414, 119.9264650378338));
        mLatLanList.add(new LatLng(25.96428106369875, 119.925606225906));
        mLatLanList.add(new LatLng(25.96450829307366, 119.9247662427131));
        mLatLanList.add(new LatLng(25.96480047328242, 119.9239514797702));
        mLatLanList.add(new LatLng(25.96515538112634, 119.9231681368175));
        mLatLanList.add(new LatLng(25.96557031609013, 119.9224221746692));
        mLatLanList.add(new LatLng(25.96604212087758, 119.9217192698764));
        mLatLanList.add(new LatLng(25.96656720542183, 119.9210647715455));
        mLatLanList.add(new LatLng(25.96714157418797, 119.9204636606414));
        mLatLanList.add(new LatLng(25.96776085656074, 119.9199205120851));
        mLatLanList.add(new LatLng(25.96842034008667, 119.9194394599319));
        mLatLanList.add(new LatLng(25.96983956898934, 119.9186777914781));
        mLatLanList.add(new LatLng(25.97058851422717, 119.918402973849));
        mLatLanList.add(new LatLng(25.97135614250345, 119.9182018057775));
        mLatLanList.add(new LatLng(25.97213661199767, 119.9180758196502));
        mLatLanList.add(new LatLng(25.97292398304789, 119.9180259757703));
        mLatLanList.add(new LatLng(25.97371226334925, 119.9180526550049));
        mLatLanList.add(new LatLng(25.97449545355676, 119.9181556558398));
        mLatLanList.add(new LatLng(25.97526759294534, 119.9183341958666));
        mLatLanList.add(new LatLng(25.97602280477946, 119.918586917692));
        mLatLanList.add(new LatLng(25.97675534104714, 119.9189118992257));
        mLatLanList.add(new LatLng(25.97745962621738, 119.9193066682694));
        mLatLanList.add(new LatLng(25.97813029968794, 119.9197682212988));
        mLatLanList.add(new LatLng(25.97935068670606, 119.9208771494456));
        mLatLanList.add(new LatLng(25.97989111100308, 119.9215160855411));
        mLatLanList.add(new LatLng(25.98037941583728, 119.9222049917861));
        mLatLanList.add(new LatLng(25.98081188423448, 119.922938624818));
        mLatLanList.add(new LatLng(25.98118522420861, 119.9237114006218));
        mLatLanList.add(new LatLng(25.98149659383506, 119.9245174370465));
        mLatLanList.add(new LatLng(25.98174362289685, 119.9253505985975));
        mLatLanList.add(new LatLng(25.98192443093883, 119.9262045431641));
        mLatLanList.add(new LatLng(25.98203764159145, 119.9270727703239));
        // Northernmost vertex, 25.98208239.
        mLatLanList.add(new LatLng(25.98208239305524, 119.9279486708566));
        mLatLanList.add(new LatLng(25.98205834466558, 119.9288255770899));
        mLatLanList.add(new LatLng(25.98196567948771, 119.9296968136903));
        mLatLanList.add(new LatLng(25.98180510292227, 119.9305557485131));
        mLatLanList.add(new LatLng(25.98157783733181, 119.9313958431229));
        mLatLanList.add(new LatLng(25.98128561272952, 119.9322107025975));
        mLatLanList.add(new LatLng(25.98093065360119, 119.9329941242366));
        mLatLanList.add(new LatLng(25.980515661961, 119.9337401448016));
        mLatLanList.add(new LatLng(25.98004379677074, 119.9344430859277));
        mLatLanList.add(new LatLng(25.97951864987927, 119.9350975973602));
        mLatLanList.add(new LatLng(25.9789442186663, 119.9356986976867));
        mLatLanList.add(new LatLng(25.97766533493379, 119.9367228079811));
        mLatLanList.add(new LatLng(25.97697061681771, 119.9371380248039));
        mLatLanList.add(new LatLng(25.97624600906257, 119.9374843035111));
        mLatLanList.add(new LatLng(25.97549702688409, 119.9377590097634));
        mLatLanList.add(new LatLng(25.97472937091239, 119.9379600541087));
        mLatLanList.add(new LatLng(25.97394888379428, 119.9380859078482));
        mLatLanList.add(new LatLng(25.97316150571766, 119.9381356146274));
        mLatLanList.add(new LatLng(25.97237322919711, 119.9381087976715));
        mLatLanList.add(new LatLng(25.97159005346478, 119.9380056626054));
        mLatLanList.add(new LatLng(25.97081793881375, 119.9378269958425));
        mLatLanList.add(new LatLng(25.97006276124147, 119.9375741585546));
        mLatLanList.add(new LatLng(25.96933026773806, 119.9372490762694));
        mLatLanList.add(new LatLng(25.96862603255975, 119.9368542241776));
        mLatLanList.add(new LatLng(25.96795541481979, 119.9363926082612));
        mLatLanList.add(new LatLng(25.96732351771904, 119.9358677423883));
        mLatLanList.add(new LatLng(25.96673514972622, 119.9352836215497));
        mLatLanList.add(new LatLng(25.96619478800258, 119.9346446914415));
        // Repeat of the first vertex, closing the ring.
        mLatLanList.add(new LatLng(25.96570658344618, 119.9339558750534));
        return  mLatLanList;
    }

    // Marks the fence entries belonging to the given zone as open (1) in the passed array; -1 opens all of them.
    public int[] setFenceOpen(int[] fence, int airPlaneZone) {
        // Each numbered case writes 1 only into the slots it names and never writes 0, so flags
        // set by earlier calls stay set and callers wanting a fresh state must pass a zeroed
        // array. Across cases 0 to 21 every slot from 0 to 32 is opened by exactly one case,
        // matching the 33 outlines of zones(). A numbered case needs an array longer than its
        // highest slot, and a null array throws NullPointerException in every case except default.
        switch (airPlaneZone) {
            // Slot 0 is Taichung() in zones() order and slots 18 and 19 are AirPlane1() and
            // AirPlane2(), so value 0 opens one named outline plus two rings.
            case 0:
                fence[0] = 1;
                fence[18] = 1;
                fence[19] = 1;
                break;
            // Only slot 20, AirPlane3(); no named outline opens with it.
            case 1:
                fence[20] = 1;
                break;
            // Slots 21 and 22, AirPlane4() and AirPlane5(), again with no named outline.
            case 2:
                fence[21] = 1;
                fence[22] = 1;
                break;
            // Slot 1 is Chiayi() and slot 23 is AirPlane6().
            case 3:
                fence[1] = 1;
                fence[23] = 1;
                break;
            // Slot 2, Tainan(), alone.
            case 4:
                fence[2] = 1;
                break;
            // Kaohsiung() at slot 3 together with AirPlane7() and AirPlane8() at slots 24 and 25.
            case 5:
                fence[3] = 1;
                fence[24] = 1;
                fence[25] = 1;
                break;
            // Slot 4, Hengchun(), alone.
            case 6:
                fence[4] = 1;
                break;
            // Slot 5, Taitung(), alone.
            case 7:
                fence[5] = 1;
                break;
            // Slot 6, Hualien(), alone.
            case 8:
                fence[6] = 1;
                break;
            // The largest group: Taipei() at slot 7 plus AirPlane9() to AirPlane12() at slots 26
            // to 29, five flags in all, so this case needs an array of at least 30.
            case 9:
                fence[7] = 1;
                fence[26] = 1;
                fence[27] = 1;
                fence[28] = 1;
                fence[29] = 1;
                break;
            // Taoyuan1() and Taoyuan2() at slots 8 and 9 open together.
            case 10:
                fence[8] = 1;
                fence[9] = 1;
                break;
            // From here through case 18 each value v opens just slot v − 1; here 11 opens slot 10,
            // Green_island().
            case 11:
                fence[10] = 1;
                break;
            // Slot 11, Orchid_island().
            case 12:
                fence[11] = 1;
                break;
            // Slot 12, Qimei().
            case 13:
                fence[12] = 1;
                break;
            // Slot 13, Wang_an().
            case 14:
                fence[13] = 1;
                break;
            // Slot 14, Magong().
            case 15:
                fence[14] = 1;
                break;
            // Slot 15, Kinmen().
            case 16:
                fence[15] = 1;
                break;
            // Slot 16, Nangan().
            case 17:
                fence[16] = 1;
                break;
            // Slot 17, Beigan(), the last named outline.
            case 18:
                fence[17] = 1;
                break;
            // Cases 19 to 21 open the last three rings one each, value v opening slot v + 11, so
            // 19 gives slot 30, AirPlane13().
            case 19:
                fence[30] = 1;
                break;
            // Slot 31, AirPlane14().
            case 20:
                fence[31] = 1;
                break;
            // Slot 32, AirPlane15(), the highest slot any numbered case touches; an array shorter
            // than 33 throws ArrayIndexOutOfBoundsException here.
            case 21:
                fence[32] = 1;
                break;
            // Sets every element whatever the array's length, so unlike the numbered cases it
            // cannot run past the end; on a zero-length array it does nothing.
            case -1:
                for(int i=0;i<fence.length;i++){
                    fence[i] = 1;
                }
                break;
            // Any other value, such as 22 or −2, leaves the array untouched and still returns it.
            default:
                break;
        }

        // Returns the same array object it was given, already changed in place, so the caller's
        // own reference sees the flags even if the return value is ignored.
        return fence;
    }



    /**
     * Turns a "lon,lat,alt lon,lat,alt ..." coordinate string into LatLng add statements
     * and logs them in blocks of 20 points.
     */
    public void changeToCode(String oldcode){
        // Turning spaces into commas lets one split() separate both the fields of a point and the
        // points themselves: "120.5,24.3,0 120.6,24.4,0" becomes "120.5,24.3,0,120.6,24.4,0". A
        // double space leaves an empty token that shifts every later triple by one field, and tabs
        // or newlines are left as they are. A null argument throws NullPointerException here.
        oldcode = oldcode.replace(" ",",");
        // split() drops trailing empty strings, so a trailing space adds no token; the example
        // above yields six tokens.
        String[] num = oldcode.split(",");

        // Integer division counts whole triples: six tokens give 2, and seven or eight would still
        // give 2, leaving the extra fields unread.
        int idx=num.length/3;
        // Each block's text starts empty, so each log message carries only its own block's lines.
        String newcode ="";
        // The first three blocks read up to 20 points each, and no more than idx, so a shorter
        // input logs fewer or empty blocks. Logging each block as its own message keeps every
        // entry short, since Android's log cuts off very long single messages.
        for(int i=0;i<Math.min(20,idx);i++){
            // Token i*3+1 is written first and token i*3 second, swapping the longitude-first
            // input into LatLng's latitude-first order, while the third token of each triple is
            // skipped. For the example, point 0 yields the line "mLatLanList.add(new LatLng(24.3
            // ,120.5));".
            newcode = newcode+"mLatLanList.add(new LatLng("+num[i*3+1]+" ,"+num[i*3+0]+"));\n";
        }
        // Logs at info level under the tag flyzone_dev; with no whole point in the input the
        // message is an empty string.
        Log.i("flyzone_dev",newcode+"");
        // Reset before the second block so it does not repeat the first 20 lines.
        newcode ="";
        // Points 20 to 39; when the count is 20 or less the loop body never runs and an empty
        // message is still logged.
        for(int i=20;i<Math.min(40,idx);i++){
            newcode = newcode+"mLatLanList.add(new LatLng("+num[i*3+1]+" ,"+num[i*3+0]+"));\n";
        }
        Log.i("flyzone_dev",newcode+"");
        // Reset before the third block.
        newcode ="";
        // Points 40 to 59, under the same cap rule as the blocks before.
        for(int i=40;i<Math.min(60,idx);i++){
            newcode = newcode+"mLatLanList.add(new LatLng("+num[i*3+1]+" ,"+num[i*3+0]+"));\n";
        }
        Log.i("flyzone_dev",newcode+"");
        // Reset before the final block.
        newcode ="";
        // The last loop has no upper cap, so every point from 60 onward lands in this one message;
        // with 200 points it would hold 140 lines.
        for(int i=60;i<idx;i++){
            newcode = newcode+"mLatLanList.add(new LatLng("+num[i*3+1]+" ,"+num[i*3+0]+"));\n";
        }
        // The method returns nothing; these four log calls are its only output, made in block
        // order.
        Log.i("flyzone_dev",newcode+"");
    }



    /**
     * The polygon of each CenterPoint index: 0 to 17 the named zones, 18 to 32 AirPlane1 to AirPlane15. Each is a
     * copy, since the getters share one list.
     */
    public List<List<LatLng>> zones() {
        // A new outer list on every call, so a caller may change it without touching this object's
        // buffer.
        List<List<LatLng>> zones = new ArrayList<>();
        // The order here fixes each index: 0 Taichung through 17 Beigan, then 18 AirPlane1 through
        // 32 AirPlane15, the numbering setFenceOpen() writes into and CenterPoint() follows;
        // reordering these references would pair flags and points with the wrong outlines. Each
        // method reference is bound to this instance, so all of them refill the same buffer.
        List<Supplier<List<LatLng>>> getters = Arrays.asList(this::Taichung, this::Chiayi,
                this::Tainan, this::Kaohsiung, this::Hengchun, this::Taitung, this::Hualien, this::Taipei, this::Taoyuan1,
                this::Taoyuan2, this::Green_island, this::Orchid_island, this::Qimei, this::Wang_an, this::Magong,
                this::Kinmen, this::Nangan, this::Beigan, this::AirPlane1, this::AirPlane2, this::AirPlane3,
                this::AirPlane4, this::AirPlane5, this::AirPlane6, this::AirPlane7, this::AirPlane8, this::AirPlane9,
                this::AirPlane10, this::AirPlane11, this::AirPlane12, this::AirPlane13, this::AirPlane14, this::AirPlane15);
        // Runs the 33 getters in list order, each clearing and refilling mLatLanList in turn.
        for (Supplier<List<LatLng>> getter : getters) {
            // Copies the buffer's contents at this moment, before the next getter clears it; the
            // LatLng objects are shared between copy and buffer, and their coordinate fields are
            // final.
            zones.add(new ArrayList<>(getter.get()));
        }
        // When this returns, mLatLanList still holds AirPlane15()'s 69 vertices, the last getter
        // run, so any list obtained earlier from a getter now shows those.
        return zones;
    }

    /**
     * Whether a point lies inside a polygon (ray casting: a ray eastward crosses the edges an odd number of times).
     */
    public static boolean contains(List<LatLng> polygon, double lat, double lon) {
        // Starts outside; each edge that crosses the eastward ray flips the flag, so an even
        // number of crossings ends outside. An empty list skips the loop and returns false, a
        // single vertex gives false, and two vertices give false as well because their two edges
        // always flip together.
        boolean inside = false;
        // j trails i by one and starts at the last index, so the first pass tests the wrap-around
        // edge from the last vertex to the first; this is what closes the named outlines, whose
        // last vertex differs from the first. For the AirPlane rings, which repeat their first
        // vertex, that first edge has zero length.
        for (int i = 0, j = polygon.size() - 1; i < polygon.size(); j = i++) {
            // a is vertex i and b the vertex before it, so the pair covers every edge exactly once
            // over the loop.
            LatLng a = polygon.get(i), b = polygon.get(j);
            // The edge counts only when exactly one end lies strictly north of the point, so a
            // vertex exactly at the point's latitude is taken as south and a ray through it is
            // counted once, not twice. This test also makes the && skip the division whenever both
            // ends share a latitude, so flat edges never divide by zero. Latitude and longitude
            // are used as flat coordinates, with no projection and no wrap at 180 degrees.
            if ((a.latitude > lat) != (b.latitude > lat)
                    && lon < (b.longitude - a.longitude) * (lat - a.latitude) / (b.latitude - a.latitude) + a.longitude) {
                // Worked example: square (0,0), (0,2), (2,2), (2,0) as latitude-longitude and
                // point (1,1). Only the edges from (2,0) to (0,0) and from (0,2) to (2,2) straddle
                // latitude 1; the first crosses at longitude 0, not east of 1, the second at
                // longitude 2, east of 1, so the flag flips once and the result is true.
                inside = !inside;
            }
        }
        // A point lying exactly on an edge can come out either way, depending on which side of the
        // strict comparisons it falls.
        return inside;
    }
}
