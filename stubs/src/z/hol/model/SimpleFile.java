// Stand-in for the z.hol download library: a file to download.
package z.hol.model;

import java.io.Serializable;

public class SimpleFile implements Serializable {
    private String url;
    private long subId;
    private int type;
    private String name;
    private String fileSavePath;
    private long long1;
    private String data1;

    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public long getSubId() { return subId; }
    public void setSubId(long subId) { this.subId = subId; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getFileSavePath() { return fileSavePath; }
    public void setFileSavePath(String fileSavePath) { this.fileSavePath = fileSavePath; }
    public long getLong1() { return long1; }
    public void setLong1(long long1) { this.long1 = long1; }
    public String getData1() { return data1; }
    public void setData1(String data1) { this.data1 = data1; }
}
