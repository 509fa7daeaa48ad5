package com.DalraRex.SFM_3UtiQNdLt7l.scroll;

import com.game.client.core.widget.TextBox;

public class Label extends Element implements TextBox {
}
