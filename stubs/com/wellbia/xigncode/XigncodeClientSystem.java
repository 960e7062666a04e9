/*
 * Stand-in for the XIGNCODE anti-cheat client's callback interface (a commercial library that is
 * not in any registry).
 */
package com.wellbia.xigncode;

public class XigncodeClientSystem {
    public interface Callback {
        void OnHackDetected(int code, String info);

        void OnLog(String log);

        int SendPacket(byte[] packet);
    }
}
