-- Loaded first: the connection's character set for the files that follow.
SET NAMES utf8mb4;
