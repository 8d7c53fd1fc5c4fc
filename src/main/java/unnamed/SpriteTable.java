package unnamed;

public class SpriteTable {
    /**
     * The row index is the frame number, so rows must stay in this order. Each row lists every
     * Platform for that frame, and a row may hold more than one (frames 4 and 5 hold two).
     */
    public static final Platform[][] frameTable = {
        //Frame 0
        {
            new Platform() {
                // Each entry declares its own public fields in an anonymous subclass of Platform
                // and sets them in the instance initializer below. They hide Platform's fields, so
                // the block hands its values to Platform.set in order: x to left, y to width, width
                // to outerWidth, height to innerWidth, kind to type, offsetX to minX, offsetY to
                // maxX.
                public int x;
                public int y;
                public int width;
                public int height;
                public int kind;
                public int offsetX;
                public int offsetY;

                {
                    // Frames 0 to 3 keep kind 1 and a zero offset while the box shrinks and
                    // climbs: height goes 50, 40, 30, 24 as y goes 89, 60, 52, 43.
                    x = 20;
                    y = 89;
                    width = 10;
                    height = 50;
                    kind = 1;

                    // Every kind 1 entry in the table uses offset 0, 0.
                    offsetX = 0;
                    offsetY = 0;
                    set( x, y, width, height, kind, offsetX, offsetY );
                }
            }
        },

        //Frame 1
        {
            new Platform() {
                public int x;
                public int y;
                public int width;
                public int height;
                public int kind;
                public int offsetX;
                public int offsetY;

                {
                    x = 35;
                    y = 60;
                    width = 10;
                    height = 40;
                    kind = 1;

                    offsetX = 0;
                    offsetY = 0;
                    set( x, y, width, height, kind, offsetX, offsetY );
                }
            }
        },

        //Frame 2
        {
            new Platform() {
                public int x;
                public int y;
                public int width;
                public int height;
                public int kind;
                public int offsetX;
                public int offsetY;

                {
                    x = 38;
                    y = 52;
                    width = 8;
                    height = 30;
                    kind = 1;

                    offsetX = 0;
                    offsetY = 0;
                    set( x, y, width, height, kind, offsetX, offsetY );
                }
            }
        },

        //Frame 3
        {
            new Platform() {
                public int x;
                public int y;
                public int width;
                public int height;
                public int kind;
                public int offsetX;
                public int offsetY;

                {
                    x = 42;
                    y = 43;
                    width = 8;
                    height = 24;
                    kind = 1;

                    offsetX = 0;
                    offsetY = 0;
                    set( x, y, width, height, kind, offsetX, offsetY );
                }
            }
        },

        //Frame 4
        {
            new Platform() {
                public int x;
                public int y;
                public int width;
                public int height;
                public int kind;
                public int offsetX;
                public int offsetY;

                {
                    x = 42;
                    y = 17;
                    width = 4;
                    height = 12;
                    kind = 1;

                    offsetX = 0;
                    offsetY = 0;
                    set( x, y, width, height, kind, offsetX, offsetY );
                }
            },
            new Platform() {
                public int x;
                public int y;
                public int width;
                public int height;
                public int kind;
                public int offsetX;
                public int offsetY;

                {
                    // The second box of frame 4 matches the first in y, width and height and sits
                    // 27 further along x (69 - 42). Frame 5 keeps the same 27 gap (71 - 44).
                    x = 69;
                    y = 17;
                    width = 4;
                    height = 12;
                    kind = 1;

                    offsetX = 0;
                    offsetY = 0;
                    set( x, y, width, height, kind, offsetX, offsetY );
                }
            }
        },

        //Frame 5
        {
            new Platform() {
                public int x;
                public int y;
                public int width;
                public int height;
                public int kind;
                public int offsetX;
                public int offsetY;

                {
                    x = 44;
                    y = 12;
                    width = 3;
                    height = 9;
                    kind = 1;

                    offsetX = 0;
                    offsetY = 0;
                    set( x, y, width, height, kind, offsetX, offsetY );
                }
            },
            new Platform() {
                public int x;
                public int y;
                public int width;
                public int height;
                public int kind;
                public int offsetX;
                public int offsetY;

                {
                    x = 71;
                    y = 12;
                    width = 3;
                    height = 9;
                    kind = 1;

                    offsetX = 0;
                    offsetY = 0;
                    set( x, y, width, height, kind, offsetX, offsetY );
                }
            }
        },

        //Frame 6
        {
            new Platform() {
                public int x;
                public int y;
                public int width;
                public int height;
                public int kind;
                public int offsetX;
                public int offsetY;

                {
                    // Frame 6 repeats the 4 by 12 size and y of 17 from frame 4, with x moved to
                    // 48, and holds only one box.
                    x = 48;
                    y = 17;
                    width = 4;
                    height = 12;
                    kind = 1;

                    offsetX = 0;
                    offsetY = 0;
                    set( x, y, width, height, kind, offsetX, offsetY );
                }
            }
        },

        //Frame 7
        {
            new Platform() {
                public int x;
                public int y;
                public int width;
                public int height;
                public int kind;
                public int offsetX;
                public int offsetY;

                {
                    x = 59;
                    y = 10;
                    width = 4;
                    height = 10;
                    kind = 1;

                    offsetX = 0;
                    offsetY = 0;
                    set( x, y, width, height, kind, offsetX, offsetY );
                }
            }
        },

        //Frame 8
        {
            new Platform() {
                public int x;
                public int y;
                public int width;
                public int height;
                public int kind;
                public int offsetX;
                public int offsetY;

                {
                    // Frames 8 to 10 are the only kind 2 entries. Their heights fall 18, 15, 9 and
                    // their widths 6, 5, 3.
                    x = 0;
                    y = 26;
                    width = 6;
                    height = 18;
                    kind = 2;

                    // All three kind 2 entries share the offset 20, 108, unlike the zero offset of
                    // kind 1.
                    offsetX = 20;
                    offsetY = 108;
                    set( x, y, width, height, kind, offsetX, offsetY );
                }
            }
        },

        //Frame 9
        {
            new Platform() {
                public int x;
                public int y;
                public int width;
                public int height;
                public int kind;
                public int offsetX;
                public int offsetY;

                {
                    x = 26;
                    y = 20;
                    width = 5;
                    height = 15;
                    kind = 2;

                    offsetX = 20;
                    offsetY = 108;
                    set( x, y, width, height, kind, offsetX, offsetY );
                }
            }
        },

        //Frame 10
        {
            new Platform() {
                public int x;
                public int y;
                public int width;
                public int height;
                public int kind;
                public int offsetX;
                public int offsetY;

                {
                    x = 46;
                    y = 11;
                    width = 3;
                    height = 9;
                    kind = 2;

                    offsetX = 20;
                    offsetY = 108;
                    set( x, y, width, height, kind, offsetX, offsetY );
                }
            }
        }
    };
}
