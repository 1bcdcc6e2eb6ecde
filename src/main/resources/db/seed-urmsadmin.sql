-- Seed rows of the urms administration: the frame template f2r2c that a new frameset starts from
-- (FramesetAction.editFramesets), and the version of this installation for the version history.
-- Each statement is safe to run again.
INSERT INTO UMFRAMEXML (template, "rows", "cols") SELECT 'f2r2c', '60,*,24', '200,*,0' WHERE NOT EXISTS (SELECT 1 FROM UMFRAMEXML WHERE template = 'f2r2c');
INSERT INTO UMVERSION (version, createdate, memo) SELECT '1.0', CURRENT_TIMESTAMP, '初始版本' WHERE NOT EXISTS (SELECT 1 FROM UMVERSION WHERE version = '1.0');
