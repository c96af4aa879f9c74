/*
 * Holds a fixed table of 23 raw audio resource ids, filled once in the constructor. Callers use
 * size() to bound a random or sequential index and getSoundId to turn it into a resource id; the
 * slot order differs from the numbering in the resource names.
 */
package com.SoltaLix.dogtranslatorsimulator;

public class Sound {
    private int soundIds[];

    public Sound(){
        // The length must equal the number of assignments below, so slots 0 to 22 are all set.
        soundIds = new int[23];

        soundIds[0] = R.raw.dggy0;
        soundIds[1] = R.raw.dggy1;
        soundIds[2] = R.raw.dggy3;
        soundIds[3] = R.raw.dggy4;
        soundIds[4] = R.raw.dggy5;
        soundIds[5] = R.raw.dggy6;
        soundIds[6] = R.raw.hpdo;
        soundIds[7] = R.raw.dggy7;
        soundIds[8] = R.raw.dggy8;
        soundIds[9] = R.raw.dggy9;
        soundIds[10] = R.raw.angeru;
        soundIds[11] = R.raw.dggy17;
        soundIds[12] = R.raw.dggy10;
        soundIds[13] = R.raw.dggy11;
        soundIds[14] = R.raw.dggy12;
        soundIds[15] = R.raw.dggy13;
        soundIds[16] = R.raw.dggy14;
        soundIds[17] = R.raw.dggy15;
        soundIds[18] = R.raw.dggy16;
        soundIds[19] = R.raw.dggy2;
        soundIds[20] = R.raw.atvaatry;
        soundIds[21] = R.raw.frighteneddg;
        soundIds[22] = R.raw.smldggy;


    }

    public int size(){
        return soundIds.length;
    }

    /**
     * Valid for i from 0 to size()-1; any other value throws ArrayIndexOutOfBoundsException.
     */
    public int getSoundId(int i){
        return soundIds[i];
    }
}
