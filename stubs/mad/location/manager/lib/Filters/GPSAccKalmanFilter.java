// Replacement for the outside library mad.location.manager (JitPack only, not served): only the
// members the app calls, written from its callers.
package mad.location.manager.lib.Filters;

/**
 * Kalman filter over the state (x, y, xVel, yVel) in metres: accelerations drive the prediction,
 * GPS positions (and speeds, when useGpsSpeed) correct it.
 */
public class GPSAccKalmanFilter {
    private final boolean useGpsSpeed;
    private final double accDev;
    private final double velFactor;
    private final double posFactor;
    private double timeStampMsPredict;
    private final double[] x = new double[4];
    private double[][] p = new double[4][4];

    public GPSAccKalmanFilter(boolean useGpsSpeed, double x, double y, double xVel, double yVel,
                              double accDev, double posDev, double timeStampMs,
                              double velFactor, double posFactor) {
        this.useGpsSpeed = useGpsSpeed;
        this.accDev = accDev;
        this.velFactor = velFactor;
        this.posFactor = posFactor;
        this.timeStampMsPredict = timeStampMs;
        this.x[0] = x;
        this.x[1] = y;
        this.x[2] = xVel;
        this.x[3] = yVel;
        for (int i = 0; i < 4; i++) p[i][i] = posDev * posDev;
    }

    public void predict(double timeNowMs, double xAcc, double yAcc) {
        double dt = (timeNowMs - timeStampMsPredict) / 1000.0;
        if (dt < 0) dt = 0;
        timeStampMsPredict = timeNowMs;
        double half = 0.5 * dt * dt;
        x[0] += x[2] * dt + xAcc * half;
        x[1] += x[3] * dt + yAcc * half;
        x[2] += xAcc * dt;
        x[3] += yAcc * dt;
        double[][] f = {{1, 0, dt, 0}, {0, 1, 0, dt}, {0, 0, 1, 0}, {0, 0, 0, 1}};
        double[] g = {half, half, dt, dt};
        double var = accDev * accDev;
        double[][] fp = mul(f, p);
        p = mul(fp, transpose(f));
        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < 4; j++) {
                // The noise of each axis drives only that axis' position and velocity.
                if (i % 2 == j % 2) p[i][j] += g[i] * g[j] * var;
            }
        }
    }

    public void update(double timeStamp, double x, double y, double xVel, double yVel,
                       double posDev, double velErr) {
        // A fix later than the last prediction is first met by the state carried to its time.
        if (timeStamp > timeStampMsPredict) predict(timeStamp, 0, 0);
        int n = useGpsSpeed ? 4 : 2;
        double[] z = {x, y, xVel, yVel};
        double[][] r = new double[n][n];
        for (int i = 0; i < n; i++) {
            r[i][i] = i < 2 ? posDev * posDev * posFactor : velErr * velErr * velFactor;
        }
        // Innovation y = z - Hx, S = HPH' + R, K = PH'S^-1 (H picks the first n state entries).
        double[] innov = new double[n];
        for (int i = 0; i < n; i++) innov[i] = z[i] - this.x[i];
        double[][] s = new double[n][n];
        for (int i = 0; i < n; i++) for (int j = 0; j < n; j++) s[i][j] = p[i][j] + r[i][j];
        double[][] sInv = invert(s);
        double[][] k = new double[4][n];
        for (int i = 0; i < 4; i++)
            for (int j = 0; j < n; j++)
                for (int l = 0; l < n; l++) k[i][j] += p[i][l] * sInv[l][j];
        for (int i = 0; i < 4; i++) for (int j = 0; j < n; j++) this.x[i] += k[i][j] * innov[j];
        double[][] kh = new double[4][4];
        for (int i = 0; i < 4; i++) for (int j = 0; j < n; j++) kh[i][j] = k[i][j];
        double[][] iMinusKh = new double[4][4];
        for (int i = 0; i < 4; i++) for (int j = 0; j < 4; j++) iMinusKh[i][j] = (i == j ? 1 : 0) - kh[i][j];
        p = mul(iMinusKh, p);
    }

    public double getCurrentX() { return x[0]; }
    public double getCurrentY() { return x[1]; }
    public double getCurrentXVel() { return x[2]; }
    public double getCurrentYVel() { return x[3]; }

    private static double[][] mul(double[][] a, double[][] b) {
        int n = a.length, m = b[0].length, l = b.length;
        double[][] c = new double[n][m];
        for (int i = 0; i < n; i++)
            for (int j = 0; j < m; j++)
                for (int q = 0; q < l; q++) c[i][j] += a[i][q] * b[q][j];
        return c;
    }

    private static double[][] transpose(double[][] a) {
        double[][] t = new double[a[0].length][a.length];
        for (int i = 0; i < a.length; i++) for (int j = 0; j < a[0].length; j++) t[j][i] = a[i][j];
        return t;
    }

    /** Gauss-Jordan inversion with partial pivoting. */
    private static double[][] invert(double[][] m) {
        int n = m.length;
        double[][] a = new double[n][2 * n];
        for (int i = 0; i < n; i++) {
            System.arraycopy(m[i], 0, a[i], 0, n);
            a[i][n + i] = 1;
        }
        for (int c = 0; c < n; c++) {
            int piv = c;
            for (int r = c + 1; r < n; r++) if (Math.abs(a[r][c]) > Math.abs(a[piv][c])) piv = r;
            double[] tmp = a[c]; a[c] = a[piv]; a[piv] = tmp;
            double d = a[c][c];
            if (d == 0) d = 1e-12;
            for (int j = 0; j < 2 * n; j++) a[c][j] /= d;
            for (int r = 0; r < n; r++) {
                if (r == c) continue;
                double f = a[r][c];
                for (int j = 0; j < 2 * n; j++) a[r][j] -= f * a[c][j];
            }
        }
        double[][] inv = new double[n][n];
        for (int i = 0; i < n; i++) System.arraycopy(a[i], n, inv[i], 0, n);
        return inv;
    }
}
