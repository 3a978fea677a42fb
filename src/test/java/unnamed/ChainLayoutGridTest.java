/*
 * Tests ChainLayout over six plain widgets. layout() wires them as 3 columns by 2 rows with chain
 * heads and a 0.3 horizontal bias, then addToSolver connects anchors, which links() checks pair by
 * pair. The cases cover modes 2, 1 and 0, WidgetRow helpers, right-to-left order and gone widgets.
 * The second test checks how child sizes come from the ratio or percent rules through the
 * container's measurer. Each layout() call creates new widgets, but the container and its rtl flag
 * are shared within a test.
 */
package unnamed;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Test;

public class ChainLayoutGridTest {
    private final WidgetContainer container = new WidgetContainer();
    private final Widget[] w = new Widget[6];

    private ChainLayout layout(int mode) {
        ChainLayout layout = new ChainLayout();
        layout.parent = this.container;
        layout.layoutMode = mode;
        for (int i = 0; i < 6; i++) {
            w[i] = new Widget();
        }
        // The widgets and nodes fields share the same array.
        layout.widgets = layout.nodes = w;
        layout.widgetCount = layout.nodeCount = 6;
        // 3 columns x 2 rows read row by row: the column heads are w0..w2, the row heads w0, w3.
        layout.chainCounts = new int[] {3, 2};
        layout.horizontalChains = new Widget[] {w[0], w[1], w[2]};
        layout.verticalChains = new Widget[] {w[0], w[3]};
        layout.horizontalBias = 0.3F;
        return layout;
    }

    // Each pair is (anchor, the anchor it must be connected to).
    private static void links(Anchor... pairs) {
        for (int i = 0; i < pairs.length; i += 2) {
            // assertSame requires the identical anchor object; a null partner asserts that the
            // anchor has no connection.
            assertSame(pairs[i + 1], pairs[i].target);
        }
    }

    @Test
    public void gridAndRowsChainTheirWidgets() {
        ChainLayout g = layout(2);
        g.left.target = this.container.left;
        LinearSolver s = new LinearSolver();
        g.addToSolver(s, false);
        // Only g.left, whose target was set to the container, reaches the solver's constraint
        // list.
        assertEquals(Arrays.asList(g.left), s.constraints);
        assertTrue(w[5].inHelper);
        links(w[0].left, g.left, w[1].left, w[0].right, w[0].right, w[1].left, w[2].right, g.right,
                w[0].top, g.top, w[3].top, w[0].bottom, w[3].bottom, g.bottom,
                w[4].left, w[1].left, w[4].right, w[1].right, w[4].top, w[3].top);

        // Right to left with the middle column gone: w2 leads, w0 follows it directly.
        this.container.rtl = true;
        g = layout(2);
        w[1].visibility = 8;
        g.addToSolver(new LinearSolver(), false);
        links(w[2].left, g.left, w[0].left, w[2].right, w[2].right, w[0].left, w[0].right, g.right);
        // In right-to-left order the bias is mirrored, 1 - 0.3 = 0.7, and stored on the new chain
        // head w2.
        assertEquals(0.7F, w[2].horizontalBiasValue, 1e-6);

        this.container.rtl = false;
        g = layout(1);
        g.helpers.add(new WidgetRow(g, w[0], w[1], w[2]));
        g.helpers.add(new WidgetRow(g, w[3], w[4]));
        w[1].visibility = 8;
        g.addToSolver(new LinearSolver(), false);
        links(w[0].left, g.left, w[2].left, w[0].right, w[0].right, w[2].left, w[2].right, g.right,
                w[2].top, g.top, w[0].bottom, null, w[4].top, w[0].bottom, w[3].right, w[4].left, w[4].bottom, g.bottom);

        this.container.rtl = true;
        g = layout(0);
        g.helpers.add(new WidgetRow(g, w[0], w[1]));
        g.addToSolver(new LinearSolver(), false);
        // Right to left, w1 leads the single row from g.left and w0 ends it at g.right.
        links(w[1].left, g.left, w[0].left, w[1].right, w[0].right, g.right, w[0].bottom, g.bottom);
    }

    @Test
    public void childSizesFollowTheirRule() {
        ArrayList<String> calls = new ArrayList<>();
        // The measurer records each request and echoes the requested dimensions back as the
        // measured size.
        this.container.measurer = (widget, m) -> {
            calls.add(m.horizontalBehaviour + "," + m.horizontalDimension + "," + m.verticalBehaviour + "," + m.verticalDimension);
            m.measuredWidth = m.horizontalDimension;
            m.measuredHeight = m.verticalDimension;
        };
        ChainLayout g = layout(0);
        Widget c = new Widget();
        c.setWidth(101);
        c.setHeight(40);
        c.dimensionRatio = 0.5F;
        c.dimensionBehaviour[0] = c.dimensionBehaviour[1] = 3;
        c.matchDefaultHeight = c.matchDefaultWidth = 3;
        // Both sizes come from the other side and the 0.5 ratio: 101 * 0.5 = 50.5 becomes 51, and
        // 40 * 0.5 gives 20.
        assertEquals(51, g.getChildHeight(c, 300));
        assertEquals(20, g.getChildWidth(c, 400));

        c.matchDefaultHeight = c.matchDefaultWidth = 2;
        c.percentHeight = 0.5F;
        c.percentWidth = 0.25F;
        // The percent rule gives 300 * 0.5 = 150 and 400 * 0.25 = 100.
        assertEquals(150, g.getChildHeight(c, 300));
        assertEquals(100, g.getChildWidth(c, 400));
        assertEquals(100, g.getChildWidth(c, 400));
        // The ratio cases and the repeated width request add no measurer calls; only the two
        // percent requests appear.
        assertEquals(Arrays.asList("3,101,1,150", "1,100,3,150"), calls);
        assertTrue(c.measureRequested);
    }
}
