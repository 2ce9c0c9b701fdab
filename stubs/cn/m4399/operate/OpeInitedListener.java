// Stand-in for the 4399 init listener (a real-name SDK that can't be had).
package cn.m4399.operate;

public interface OpeInitedListener {
    void onInitFinished();
}
