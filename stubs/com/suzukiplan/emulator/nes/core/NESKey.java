/*
 * Stand-in for the NES emulator library's key state (com.suzukiplan.emulator.nes.core.NESKey),
 * which can't be had here. getCode() packs player 1's buttons in the NES controller's bit order.
 */
package com.suzukiplan.emulator.nes.core;

public class NESKey {
    public final Player player1 = new Player();

    public static class Player {
        public boolean up;
        public boolean down;
        public boolean left;
        public boolean right;
        public boolean a;
        public boolean b;
        public boolean select;
        public boolean start;
    }

    public int getCode() {
        return (player1.a ? 0x01 : 0)
                | (player1.b ? 0x02 : 0)
                | (player1.select ? 0x04 : 0)
                | (player1.start ? 0x08 : 0)
                | (player1.up ? 0x10 : 0)
                | (player1.down ? 0x20 : 0)
                | (player1.left ? 0x40 : 0)
                | (player1.right ? 0x80 : 0);
    }
}
