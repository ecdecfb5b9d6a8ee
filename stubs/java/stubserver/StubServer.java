// Stand-in for the office's REST server and version-check server: answers the app's endpoints from /stubserver/data.json and serves the files they link to.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.UTF_8;

public class StubServer {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final Pattern RELATIVE = Pattern.compile("(-?\\d+)d (\\d\\d:\\d\\d)");
    private static final String[] CHECK_FLAGS = {"待核实", "核实中", "执法中", "无异常"};
    private static final String[] TREAT_TYPES = {"", "文字方案", "语音方案"};
    private static final String[] BUS_ROW = {"id", "busNo", "carType", "pointTime", "lastPointTime", "checkFlag", "checkFlagCN",
            "treatType", "treatTypeCN", "treatWord", "treatTime", "timeLong"};
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final Map<String, byte[]> FILES = new HashMap<>();
    private static JsonObject stored;
    private static String baseUrl;

    public static synchronized String start() {
        // The property also keeps a second class loader (a Robolectric sandbox) from starting another server.
        if (System.getProperty("stubserver.url") != null) {
            return System.getProperty("stubserver.url");
        }
        try {
            stored = JsonParser.parseReader(new InputStreamReader(StubServer.class.getResourceAsStream("/stubserver/data.json"), UTF_8)).getAsJsonObject();
            makeFiles();
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("stubserver.port", 0)), 0);
            server.createContext("/", StubServer::handle);
            server.start();
            baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        } catch (IOException e) {
            throw new IllegalStateException("stub server did not start", e);
        }
        for (String key : new String[]{"ixvalio.domain", "ixvalio.version.host"}) {
            if (System.getProperty(key) == null) {
                System.setProperty(key, baseUrl);
            }
        }
        System.setProperty("stubserver.url", baseUrl);
        return baseUrl;
    }

    public static void main(String[] args) {
        System.out.println("stub server at " + start());
    }

    private static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        int code = 200;
        String type = "application/json; charset=utf-8";
        byte[] body;
        try {
            if (path.startsWith("files/")) {
                String name = path.substring(6);
                body = FILES.get(name);
                type = name.endsWith(".mp4") ? "video/mp4" : name.endsWith(".apk") ? "application/vnd.android.package-archive"
                        : name.endsWith(".png") ? "image/png" : "image/jpeg";
                if (body == null) {
                    code = 404;
                    body = new byte[0];
                }
            } else {
                JsonElement answer = answer(path, query(ex.getRequestURI().getRawQuery()), resolve(stored.deepCopy()).getAsJsonObject());
                if (answer == null) {
                    code = 404;
                    answer = envelope(1, "no such path", JsonNull.INSTANCE);
                }
                body = GSON.toJson(answer).getBytes(UTF_8);
            }
        } catch (RuntimeException e) {
            code = 500;
            body = GSON.toJson(envelope(1, e.toString(), JsonNull.INSTANCE)).getBytes(UTF_8);
        }
        System.out.println("stubserver " + ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + code + " (" + body.length + " bytes)");
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    /** The answer to one request, or null for an unknown path. */
    private static JsonElement answer(String path, Map<String, String> q, JsonObject db) {
        // -Dstubserver.dayShift=N answers as if today were N days later (records stay where they are): a day with other records.
        String today = LocalDate.now().plusDays(Long.getLong("stubserver.dayShift", 0)).toString(), month = today.substring(0, 7), year = today.substring(0, 4);
        String[][] periods = {{"day", today}, {"month", month}, {"year", year}};
        List<JsonObject> complaints = sorted(db, "complaints", "complainTime"), laws = sorted(db, "lawRecords", "releaseTime");
        for (JsonObject law : laws) {
            law.addProperty("actionNo", "LD" + s(law, "releaseTime").substring(0, 10).replace("-", "") + String.format("%04d", i(law, "id")));
            law.addProperty("extendField1", s(law, "releaseDept"));
            law.addProperty("extendField2", s(law, "releasePeople"));
        }
        List<JsonObject> buses = new ArrayList<>();
        for (JsonObject bus : list(db.getAsJsonArray("busAlerts"))) {
            buses.add(withDerivedFields(bus));
        }
        buses.sort(Comparator.comparing(o -> s(o, "pointTime")));
        String id = path.substring(path.lastIndexOf('/') + 1);
        JsonObject data = new JsonObject();
        switch (path.substring(0, path.lastIndexOf('/') + 1) + (path.matches(".*/\\d+") ? "{id}" : id)) {
            case "api/User/Login":
                for (JsonObject user : list(db.getAsJsonArray("users"))) {
                    if (s(user, "loginName").equals(q.get("loginName")) && s(user, "password").equals(q.get("password"))) {
                        data.add("authInfo", user.get("authInfo"));
                        return envelope(0, "登录成功", data);
                    }
                }
                data.add("authInfo", JsonNull.INSTANCE);
                return envelope(1, "用户名或密码错误", data);
            case "api/User/Getcontacts":
                JsonArray contacts = new JsonArray();
                for (JsonObject group : list(db.getAsJsonArray("contacts"))) {
                    List<JsonObject> people = list(group.getAsJsonArray("people"));
                    contacts.add(contact(s(group, "group"), "1", String.valueOf(people.size())));
                    for (JsonObject person : people) {
                        contacts.add(contact(s(person, "name"), "2", s(person, "phone")));
                    }
                }
                return envelope(0, "ok", contacts);
            case "api/Statistics/FindTsRealTimeStatistics":
                for (String[] p : periods) {
                    List<JsonObject> in = filter(complaints, o -> s(o, "complainTime").startsWith(p[1]));
                    data.addProperty(p[0] + "Count", in.size());
                    data.addProperty(p[0] + "CkCount", filter(in, o -> i(o, "isAccept") == 1).size());
                    data.addProperty(p[0] + "NoCount", filter(in, o -> i(o, "isAccept") == 0).size());
                    data.addProperty(p[0] + "UnCount", filter(in, o -> i(o, "isAccept") == 2).size());
                }
                return envelope(0, "ok", data);
            case "api/Statistics/FindMonthZBStatistics":
            case "api/Statistics/FindYearZBStatistics":
                String period = id.startsWith("FindMonth") ? month : year;
                JsonArray types = new JsonArray();
                for (JsonElement typeName : db.getAsJsonArray("complaintTypes")) {
                    JsonObject type = new JsonObject();
                    type.add("acceptTypeName", typeName);
                    type.addProperty("zbCount", filter(complaints, o -> s(o, "complainTime").startsWith(period)
                            && s(o, "acceptTypeName").equals(typeName.getAsString())).size());
                    types.add(type);
                }
                return envelope(0, "ok", types);
            case "api/Statistics/FindDayList":
                List<JsonObject> ofToday = filter(complaints, o -> s(o, "complainTime").startsWith(today));
                String[] listNames = {"listNo", "listCk", "listUn"};
                for (int state = 0; state < listNames.length; state++) {
                    int accept = state;
                    data.add(listNames[state], rows(filter(ofToday, o -> i(o, "isAccept") == accept),
                            "id", "acceptTypeName", "complainContent", "complainTime"));
                }
                return envelope(0, "ok", data);
            case "api/Statistics/FindHistoryListAndCout":
                String date = q.getOrDefault("date", "");
                boolean monthOk = date.matches("\\d{4}-\\d\\d");
                data.add("list", rows(filter(complaints, o -> monthOk && s(o, "complainTime").startsWith(date)),
                        "id", "acceptTypeName", "complainContent", "complainTime", "dealTime", "isAccept"));
                return envelope(monthOk ? 0 : 1, monthOk ? "ok" : "date is not yyyy-MM", data);
            case "api/Statistics/FindTsDetail/{id}":
                JsonObject complaint = byId(complaints, id);
                if (complaint == null) {
                    return envelope(1, "no such complaint", JsonNull.INSTANCE);
                }
                complaint.addProperty("complainNo", "TS" + s(complaint, "complainTime").substring(0, 10).replace("-", "") + String.format("%04d", i(complaint, "id")));
                return envelope(0, "ok", rows(List.of(complaint), "complainNo", "isAccept", "acceptTypeName", "complainContent",
                        "complainName", "complainPhone", "complainTime", "dealManName", "dealTime").get(0));
            case "api/File/GetFiles/{id}":
                String module = q.getOrDefault("module", "");
                List<JsonObject> owners = module.equals("ts") ? complaints : module.equals("bus") ? buses : module.equals("lz") ? laws : new ArrayList<>();
                if (module.equals("lzz")) {
                    for (JsonObject law : laws) {
                        owners.addAll(list(law.getAsJsonArray("depts")));
                    }
                }
                JsonObject owner = byId(owners, id);
                JsonArray files = new JsonArray();
                for (JsonElement name : owner == null ? new JsonArray() : owner.getAsJsonArray("files")) {
                    JsonObject file = new JsonObject();
                    file.addProperty("webUrl", baseUrl + "files/" + name.getAsString());
                    files.add(file);
                }
                return envelope(owner == null ? 1 : 0, owner == null ? "no such record" : "ok", files);
            case "api/Statistics/FindBusRealTimeStatistics":
                data.addProperty("todayCk", filter(buses, o -> s(o, "pointTime").startsWith(today)).size());
                for (String[] p : new String[][]{{"month", month}, {"year", year}}) {
                    data.addProperty(p[0] + "Ck", filter(buses, o -> s(o, "pointTime").startsWith(p[1])).size());
                    data.addProperty(p[0] + "In", filter(buses, o -> s(o, "pointTime").startsWith(p[1]) && i(o, "checkFlag") == 2).size());
                }
                return envelope(0, "ok", data);
            case "api/Statistics/FindBusListToday":
                return envelope(0, "ok", rows(filter(buses, o -> s(o, "pointTime").startsWith(today)), BUS_ROW));
            case "api/Bus/GetAlertBusHistory":
                String begin = q.getOrDefault("beginDateTime", ""), end = q.getOrDefault("endDateTime", "");
                String from = begin.length() == 10 ? begin + " 00:00:00" : begin, to = end.length() == 10 ? end + " 23:59:59" : end;
                List<JsonObject> between = filter(buses, o -> s(o, "pointTime").compareTo(from) >= 0 && s(o, "pointTime").compareTo(to) <= 0);
                int size = Integer.parseInt(q.getOrDefault("pageSize", "10000")), first = (Integer.parseInt(q.getOrDefault("pageIndex", "1")) - 1) * size;
                List<String> keys = new ArrayList<>(List.of(BUS_ROW));
                keys.add("equNoList");
                data.add("list", rows(between.subList(Math.min(first, between.size()), Math.min(first + size, between.size())), keys.toArray(new String[0])));
                return envelope(0, "ok", data);
            case "api/Bus/GetAlertBusModel/{id}":
                JsonObject bus = byId(buses, id);
                if (bus != null) {
                    bus.remove("path");
                    bus.remove("files");
                }
                return envelope(bus == null ? 1 : 0, bus == null ? "no such alert" : "ok", bus == null ? JsonNull.INSTANCE : bus);
            case "api/Bus/GetBusPath/{id}":
            case "api/Bus/GetBusPath/":
                JsonObject tracked = byId(buses, id.isEmpty() ? q.getOrDefault("id", "") : id);
                return envelope(tracked == null ? 1 : 0, tracked == null ? "no such alert" : "ok", tracked == null ? new JsonArray() : tracked.get("path"));
            case "api/Statistics/FindLawRealTimeStatistics":
                for (String[] p : periods) {
                    data.addProperty(p[0] + "Count", filter(laws, o -> s(o, "releaseTime").startsWith(p[1])).size());
                }
                return envelope(0, "ok", data);
            case "api/Statistics/FindLawListToday":
            case "api/Statistics/FindLawListHistory":
                String lawDate = id.endsWith("Today") ? today : q.getOrDefault("date", "");
                boolean goodDate = lawDate.matches("\\d{4}-\\d\\d(-\\d\\d)?");
                return envelope(goodDate ? 0 : 1, goodDate ? "ok" : "date is not yyyy-MM", rows(filter(laws, o -> goodDate
                        && s(o, "releaseTime").startsWith(lawDate)), "id", "actionNo", "extendField1", "extendField2", "releaseTime"));
            case "api/Statistics/FindLawDetailListByManageId":
                JsonObject law = byId(laws, q.getOrDefault("manageid", ""));
                if (law == null) {
                    return envelope(1, "no such record", JsonNull.INSTANCE);
                }
                data.add("model", rows(List.of(law), "releasePeople", "eventTime", "actionNo", "eventAdd", "eventNature", "textDetails",
                        "alarmPeople", "alarmPhone", "releasePhone").get(0));
                data.add("depts", rows(list(law.getAsJsonArray("depts")), "id", "actionDepName", "isResponse", "performPeople",
                        "textDetails", "responseTime", "performOverTime"));
                return envelope(0, "ok", data);
            case "api/Statistics/FindDepartMonthStatistics":
            case "api/Statistics/FindDepartYearStatistics":
                String deptPeriod = id.startsWith("FindDepartMonth") ? month : year;
                List<JsonObject> inPeriod = filter(laws, o -> s(o, "releaseTime").startsWith(deptPeriod));
                JsonArray departs = new JsonArray();
                for (JsonElement name : db.getAsJsonArray("departments")) {
                    JsonObject depart = new JsonObject();
                    depart.add("fullName", name);
                    depart.addProperty("zdCount", filter(inPeriod, o -> s(o, "releaseDept").equals(name.getAsString())).size());
                    depart.addProperty("xtCount", filter(inPeriod, o -> !filter(list(o.getAsJsonArray("depts")), d -> s(d, "actionDepName")
                            .equals(name.getAsString()) && (i(d, "isResponse") == 1 || i(d, "isResponse") == 2)).isEmpty()).size());
                    departs.add(depart);
                }
                return envelope(0, "ok", departs);
            case "updateadmin/admin/version/getApk/checkVersion.jhtml":
                JsonObject version = db.getAsJsonObject("version");
                JsonObject check = new JsonObject();
                check.addProperty("versionUpdate", q.getOrDefault("appVersion", "").matches("\\d+")
                        && Integer.parseInt(q.get("appVersion")) < i(version, "latest"));
                check.addProperty("url", baseUrl + "files/" + s(version, "apk"));
                return check;
            default:
                return null;
        }
    }

    /** Adds what a bus alert's answers carry beyond its stored fields: the times and stay from its path, and the texts of its codes. */
    private static JsonObject withDerivedFields(JsonObject bus) {
        JsonArray path = bus.getAsJsonArray("path");
        String first = s(path.get(0).getAsJsonObject(), "pointTime"), last = s(path.get(path.size() - 1).getAsJsonObject(), "pointTime");
        bus.addProperty("pointTime", first);
        bus.addProperty("lastPointTime", last);
        bus.addProperty("stayTime", String.valueOf(minutes(first, last)));
        bus.addProperty("timeLong", minutes(s(bus, "alertTime"), s(bus, "treatTime")) + "分钟");
        bus.addProperty("checkFlagCN", CHECK_FLAGS[i(bus, "checkFlag")]);
        bus.addProperty("treatTypeCN", TREAT_TYPES[i(bus, "treatType")]);
        // The app reads equNoList with optString and parses that text as a JSON array.
        bus.addProperty("equNoList", path.toString());
        return bus;
    }

    private static long minutes(String from, String to) {
        return Duration.between(LocalDateTime.parse(from, TIME), LocalDateTime.parse(to, TIME)).toMinutes();
    }

    /** Turns every "<days>d HH:mm" text into an absolute time counted from today. */
    private static JsonElement resolve(JsonElement e) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> member : e.getAsJsonObject().entrySet()) {
                member.setValue(resolve(member.getValue()));
            }
        } else if (e.isJsonArray()) {
            for (int k = 0; k < e.getAsJsonArray().size(); k++) {
                e.getAsJsonArray().set(k, resolve(e.getAsJsonArray().get(k)));
            }
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            Matcher m = RELATIVE.matcher(e.getAsString());
            if (m.matches()) {
                // A stored text such as "-2d 09:30" becomes 09:30:00 two days before today, on
                // every request, so the records move with the calendar, whereas a real server's
                // records keep the fixed times they were saved with.
                return new JsonPrimitive(LocalDate.now().plusDays(Long.parseLong(m.group(1))).atTime(LocalTime.parse(m.group(2))).format(TIME));
            }
        }
        return e;
    }

    private static JsonObject envelope(int status, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("msg", msg);
        o.add("data", data);
        return o;
    }

    private static JsonObject contact(String name, String type, String data) {
        JsonObject o = new JsonObject();
        o.addProperty("name", name);
        o.addProperty("type", type);
        o.addProperty("data", data);
        return o;
    }

    private static List<JsonObject> list(JsonArray array) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonElement e : array) {
            result.add(e.getAsJsonObject());
        }
        return result;
    }

    private static List<JsonObject> sorted(JsonObject db, String name, String timeKey) {
        List<JsonObject> result = list(db.getAsJsonArray(name));
        result.sort(Comparator.comparing(o -> s(o, timeKey)));
        return result;
    }

    private static List<JsonObject> filter(List<JsonObject> records, Predicate<JsonObject> keep) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject o : records) {
            if (keep.test(o)) {
                result.add(o);
            }
        }
        return result;
    }

    /** Copies of the records holding only the given keys. */
    private static JsonArray rows(List<JsonObject> records, String... keys) {
        JsonArray result = new JsonArray();
        for (JsonObject o : records) {
            JsonObject row = new JsonObject();
            for (String key : keys) {
                row.add(key, o.has(key) ? o.get(key) : JsonNull.INSTANCE);
            }
            result.add(row);
        }
        return result;
    }

    private static JsonObject byId(List<JsonObject> records, String id) {
        for (JsonObject o : records) {
            if (s(o, "id").equals(id)) {
                return o;
            }
        }
        return null;
    }

    private static String s(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static int i(JsonObject o, String key) {
        return o.get(key).getAsInt();
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                q.put(URLDecoder.decode(pair.substring(0, eq), UTF_8), URLDecoder.decode(pair.substring(eq + 1), UTF_8));
            }
        }
        return q;
    }

    /** Every file the records name: stored under /stubserver/files/ if there, else a plain picture, or a small zip for the APK. */
    private static void makeFiles() throws IOException {
        System.setProperty("java.awt.headless", "true");
        TreeSet<String> names = new TreeSet<>();
        collectFileNames(stored, names);
        names.add(s(stored.getAsJsonObject("version"), "apk"));
        for (String name : names) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = StubServer.class.getResourceAsStream("/stubserver/files/" + name)) {
                if (in != null) {
                    in.transferTo(out);
                } else if (name.endsWith(".apk")) {
                    // With no shipped file the package is a zip holding only README.txt, which
                    // Android cannot install, unlike a real update download.
                    try (ZipOutputStream zip = new ZipOutputStream(out)) {
                        zip.putNextEntry(new ZipEntry("README.txt"));
                        zip.write(("placeholder package " + name + "\n").getBytes(UTF_8));
                    }
                } else {
                    // A picture not shipped under /stubserver/files/ is made here as a 320x240
                    // block of one colour taken from the name's hash, so the app gets a flat
                    // placeholder where a real server would send the stored picture.
                    BufferedImage image = new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB);
                    Graphics2D g = image.createGraphics();
                    g.setColor(new Color(name.hashCode() & 0xffffff));
                    g.fillRect(0, 0, 320, 240);
                    g.dispose();
                    ImageIO.write(image, name.endsWith(".png") ? "png" : "jpg", out);
                }
            }
            FILES.put(name, out.toByteArray());
        }
    }

    private static void collectFileNames(JsonElement e, TreeSet<String> names) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> member : e.getAsJsonObject().entrySet()) {
                if (member.getKey().equals("files")) {
                    member.getValue().getAsJsonArray().forEach(name -> names.add(name.getAsString()));
                } else {
                    collectFileNames(member.getValue(), names);
                }
            }
        } else if (e.isJsonArray()) {
            e.getAsJsonArray().forEach(child -> collectFileNames(child, names));
        }
    }
}
